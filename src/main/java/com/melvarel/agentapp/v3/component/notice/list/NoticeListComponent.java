/*
 * Declares the Dagger subcomponent for NoticeListFragment, combining FragmentScreenModule with a
 * local module that binds the fragment as an androidx Fragment.
 */
package com.melvarel.agentapp.v3.component.notice.list;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, NoticeListComponent.Bind.class})
public interface NoticeListComponent extends AndroidInjector<NoticeListFragment> {
    // create takes the fragment and returns this subcomponent, ready to inject it.
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<NoticeListFragment> {
    }

    @Module
    abstract class Bind {
        @Binds
        abstract androidx.fragment.app.Fragment target(NoticeListFragment target);
    }
}
