/*
 * Creates a ManualMiviRioViewModel from the given State alone, with no injected services. Each
 * create call returns a new view model.
 */
package com.melvarel.agentapp.v3.component.order.list.container.manual;

public final class ManualMiviRioViewModelFactory implements ManualMiviRioViewModel.Factory {

    public ManualMiviRioViewModelFactory() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public ManualMiviRioViewModel create(State state) {
        return new ManualMiviRioViewModel(state);
    }
}
