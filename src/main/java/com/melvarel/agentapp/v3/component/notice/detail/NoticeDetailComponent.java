/*
 * Declares the Dagger subcomponent for NoticeDetailFragment. It pairs FragmentScreenModule with a
 * local module that exposes the fragment as an androidx Fragment.
 */
package com.melvarel.agentapp.v3.component.notice.detail;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, NoticeDetailComponent.Bind.class})
public interface NoticeDetailComponent extends AndroidInjector<NoticeDetailFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<NoticeDetailFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Within this graph, a request for a Fragment resolves to the fragment being injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(NoticeDetailFragment target);
    }
}
