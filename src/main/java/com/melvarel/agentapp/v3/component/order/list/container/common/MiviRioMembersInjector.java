/*
 * Static setters for the dependency fields declared on MiviRioFragment. They are generic over the
 * state type S, so the auto and manual screens share them. Their own injectors fill only the
 * fields declared on those fragment types.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.AgentStatusPoller;
import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;
import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager;

import java.util.Date;

/**
 * Generic over the state type, so these setters work for any MiviRioFragment. Each one
 * only assigns a field and nothing checks for null.
 */
public final class MiviRioMembersInjector {
    public static <S extends MiviRioState> void injectAccountService(MiviRioFragment<S> instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    /**
     * The AgentStatusPoller is stored in the field named agentManager.
     */
    public static <S extends MiviRioState> void injectLocationService(MiviRioFragment<S> instance, AgentStatusPoller locationService) {
        instance.agentManager = locationService;
    }

    public static <S extends MiviRioState> void injectEventBus(MiviRioFragment<S> instance, com.squareup.otto.Bus eventBus) {
        instance.bus = eventBus;
    }

    /**
     * ExperimentConfig goes into experimentConfig, although the method name speaks of a network
     * service.
     */
    public static <S extends MiviRioState> void injectNetworkService(MiviRioFragment<S> instance, ExperimentConfig experimentConfig) {
        instance.experimentConfig = experimentConfig;
    }

    /**
     * AppPreferences lands in the field named commonService.
     */
    public static <S extends MiviRioState> void injectPreferences(MiviRioFragment<S> instance, AppPreferences preferences) {
        instance.commonService = preferences;
    }

    /**
     * The MyOrdersManager is assigned to myOrderManager.
     */
    public static <S extends MiviRioState> void injectDataSource(MiviRioFragment<S> instance, MyOrdersManager myOrderManager) {
        instance.myOrderManager = myOrderManager;
    }

    /**
     * Fills standardTimeSubject with a BehaviorSubject<Date>, the type DateSubjectProvider
     * supplies from CurrentTimeSubjectProvider.
     */
    public static <S extends MiviRioState> void injectDateSubject(MiviRioFragment<S> instance, io.reactivex.subjects.BehaviorSubject<Date> dateSubject) {
        instance.standardTimeSubject = dateSubject;
    }
}
