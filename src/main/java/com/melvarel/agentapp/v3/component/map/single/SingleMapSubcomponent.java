package com.melvarel.agentapp.v3.component.map.single;

import dagger.android.AndroidInjector;

public interface SingleMapSubcomponent extends AndroidInjector<OrderMapFragment> {
    /**
     * create(fragment) binds that OrderMapFragment, and the fragment providers in this package
     * supply it.
     */
    public interface Builder extends AndroidInjector.Factory<OrderMapFragment> {
    }
}
