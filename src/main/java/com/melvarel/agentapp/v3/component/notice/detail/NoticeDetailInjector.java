/*
 * Static setters write an ErrorHandler and the ViewModelFactory into a NoticeDetailFragment. The
 * Bus for this screen reaches the view model through NoticeDetailViewModelFactory instead.
 */
package com.melvarel.agentapp.v3.component.notice.detail;

import com.melvarel.agentapp.v3.base.ErrorHandler;

public final class NoticeDetailInjector {
    public static void injectBase(NoticeDetailFragment fragment, ErrorHandler errorHandler) {
        fragment.agentFallbackErrorHandler = errorHandler;
    }

    public static void injectViewModelFactory(NoticeDetailFragment fragment, NoticeDetailViewModel.ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
