package com.melvarel.agentapp.v3.component.myinfo;

/**
 * Injector and Builder are both typed to MyInfoFragment and must stay matched.
 */
public interface MyInfoInjector extends h.b.b<MyInfoFragment> {
    interface Builder extends h.b.b.a<MyInfoFragment> {
    }
}
