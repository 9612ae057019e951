package com.melvarel.agentapp.v3.component.myinfo.contact.edit;

import dagger.android.AndroidInjector;

/**
 * Component interface for ContactEditActivity; its Builder declares no members of its own.
 */
public interface ContactEditComponent extends AndroidInjector<ContactEditActivity> {
    interface Builder extends AndroidInjector.Factory<ContactEditActivity> {
    }
}
