package com.melvarel.agentapp.v3.component.myinfo.insurance.nation;

import dagger.android.AndroidInjector;

public interface NationalitySelectionComponent extends AndroidInjector<NationalitySelectionFragment> {
    interface Builder extends AndroidInjector.Factory<NationalitySelectionFragment> {
    }
}
