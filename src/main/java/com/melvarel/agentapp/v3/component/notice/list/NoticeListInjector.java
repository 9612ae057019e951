package com.melvarel.agentapp.v3.component.notice.list;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import com.squareup.otto.Bus;

public final class NoticeListInjector {
    public static void injectBase(NoticeListFragment fragment, ErrorHandler errorHandler) {
        fragment.agentFallbackErrorHandler = errorHandler;
    }

    /**
     * The Bus value is stored on the fragment as bus, while NoticeDetail receives its instance
     * through the view model factory.
     */
    public static void injectEventBus(NoticeListFragment fragment, Bus bus) {
        fragment.bus = bus;
    }

    public static void injectViewModelFactory(NoticeListFragment fragment, NoticeListViewModel.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
