/*
 * Contract for objects that rebuild their state from a saved Android Bundle.
 */
package com.melvarel.agentapp.v3.component.main;

import android.os.Bundle;

public interface StateRestorer {
    void restoreState(Bundle savedInstanceState);
}
