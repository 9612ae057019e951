/*
 * Gives a LinkActivity its AccountManager by writing the accountManager field directly, with no
 * null check.
 */
package com.melvarel.agentapp.v3.component.link;

import com.melvarel.agentapp.v3.common.service.AccountManager;

public final class LinkActivityMembersInjector {
  public static void injectSession(LinkActivity instance, AccountManager session) {
    instance.accountManager = session;
  }

}
