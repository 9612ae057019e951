package com.melvarel.agentapp.v3.component.notice.list;

/**
 * Component interface for NoticeListFragment; its Builder declares nothing extra.
 */
public interface NoticeListComponent extends h.b.b<NoticeListFragment> {
    interface Builder extends h.b.b.a<NoticeListFragment> { }
}
