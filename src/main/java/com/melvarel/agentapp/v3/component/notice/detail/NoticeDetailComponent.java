package com.melvarel.agentapp.v3.component.notice.detail;

/**
 * Component interface for NoticeDetailFragment; its Builder declares nothing extra.
 */
public interface NoticeDetailComponent extends h.b.b<NoticeDetailFragment> {
    interface Builder extends h.b.b.a<NoticeDetailFragment> { }
}
