/*
 * Declares the Dagger subcomponent that injects a ContactEditActivity. It combines the shared
 * FragmentScreenModule with a local module that exposes the injected instance as an androidx
 * Fragment.
 */
package com.melvarel.agentapp.v3.component.myinfo.contact.edit;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, ContactEditComponent.Bind.class})
public interface ContactEditComponent extends AndroidInjector<ContactEditActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ContactEditActivity> {
    }

    @Module
    abstract class Bind {
        @Binds
        abstract androidx.fragment.app.Fragment target(ContactEditActivity target);
    }
}
