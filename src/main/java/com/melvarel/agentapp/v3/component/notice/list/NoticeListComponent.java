package com.melvarel.agentapp.v3.component.notice.list;

import dagger.android.AndroidInjector;

/**
 * Component interface for NoticeListFragment; its Builder declares nothing extra.
 */
public interface NoticeListComponent extends AndroidInjector<NoticeListFragment> {
    interface Builder extends AndroidInjector.Factory<NoticeListFragment> { }
}
