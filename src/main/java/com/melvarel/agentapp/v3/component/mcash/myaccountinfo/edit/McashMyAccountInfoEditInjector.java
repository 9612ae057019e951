package com.melvarel.agentapp.v3.component.mcash.myaccountinfo.edit;

/**
 * Injector and Builder are both typed to McashMyAccountInfoEditFragment and must stay matched.
 */
public interface McashMyAccountInfoEditInjector extends h.b.b<McashMyAccountInfoEditFragment> {
  interface Builder extends h.b.b.a<McashMyAccountInfoEditFragment> {
  }
}
