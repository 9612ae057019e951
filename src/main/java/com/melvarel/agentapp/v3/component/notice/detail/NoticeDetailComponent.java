package com.melvarel.agentapp.v3.component.notice.detail;

import dagger.android.AndroidInjector;

/**
 * Component interface for NoticeDetailFragment; its Builder declares nothing extra.
 */
public interface NoticeDetailComponent extends AndroidInjector<NoticeDetailFragment> {
    interface Builder extends AndroidInjector.Factory<NoticeDetailFragment> { }
}
