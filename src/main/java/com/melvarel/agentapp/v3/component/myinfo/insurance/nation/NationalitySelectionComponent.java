package com.melvarel.agentapp.v3.component.myinfo.insurance.nation;

public interface NationalitySelectionComponent extends h.b.b<NationalitySelectionFragment> {
    interface Builder extends h.b.b.a<NationalitySelectionFragment> {
    }
}
