/*
 * Dagger subcomponent that field-injects a DateSelectorDialogFragment from the daily2 package,
 * combining FragmentScreenModule with the nested Bind module; its Builder is the dagger-android
 * factory for one injector per dialog instance.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily;

import dagger.Binds;
import dagger.Module;

import com.melvarel.agentapp.v3.component.management.statistics.daily2.DateSelectorDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, DailyComponent.Bind.class})
public interface DailyComponent extends AndroidInjector<DateSelectorDialogFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<DateSelectorDialogFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Inside this subcomponent a request for an androidx Fragment is satisfied by the dialog
         * fragment being injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(DateSelectorDialogFragment target);
    }
}
