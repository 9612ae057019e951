package com.melvarel.agentapp.v3.component.map.inprogress;

import dagger.android.AndroidInjector;

public interface InprogressMapSubcomponent extends AndroidInjector<InprogressOrderMapFragment> {
    /**
     * create(fragment) binds that fragment instance, and the fragment providers in this package's
     * factories then supply it.
     */
    public interface Builder extends AndroidInjector.Factory<InprogressOrderMapFragment> {
    }
}
