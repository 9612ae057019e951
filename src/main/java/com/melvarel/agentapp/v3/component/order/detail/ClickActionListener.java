/*
 * A click listener that runs a Kotlin callback with a fixed item; when the item is null the click
 * is ignored and the callback never runs.
 */
package com.melvarel.agentapp.v3.component.order.detail;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ClickActionListener implements View.OnClickListener {
    final Function1 action;
    final Object item;

    public ClickActionListener(Object item, Function1 action) {
        this.item = item;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.item;
        if (obj != null) {
            this.action.invoke(obj);
        }
    }
}
