package com.melvarel.agentapp.v3.component.myinfo.contact.edit;

/**
 * Component interface for ContactEditActivity; its Builder declares no members of its own.
 */
public interface ContactEditComponent extends h.b.b<ContactEditActivity> {
    interface Builder extends h.b.b.a<ContactEditActivity> {
    }
}
