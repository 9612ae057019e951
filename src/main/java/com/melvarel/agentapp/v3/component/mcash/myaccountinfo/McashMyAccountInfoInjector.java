package com.melvarel.agentapp.v3.component.mcash.myaccountinfo;

/**
 * Injector and Builder are both typed to McashMyAccountInfoFragment and must stay matched.
 */
public interface McashMyAccountInfoInjector extends h.b.b<McashMyAccountInfoFragment> {
  interface Builder extends h.b.b.a<McashMyAccountInfoFragment> {
  }
}
