/*
 * Fills the injected fields of an OrderContentFragment, one field per static method, by direct
 * assignment. The class keeps no state of its own. The caller decides the order of calls, and each
 * call overwrites whatever the field held before. No method checks its argument for null.
 */
package com.melvarel.agentapp.v3.component.order.list.content.common;

import com.melvarel.agentapp.v3.common.service.AgentStateTracker;
import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;
import com.melvarel.agentapp.v3.common.service.UserInfo;

import java.util.Date;

public final class ListContentInjector
{
    /**
     * Writes the AgentStateTracker into the fragment's actionDataStore field.
     */
    public static <T, S extends State<T>> void setSessionService(OrderContentFragment<T, S> OrderContentFragment, AgentStateTracker AgentStateTracker) {
        OrderContentFragment.actionDataStore = AgentStateTracker;
    }

    /**
     * The otto Bus given here becomes the fragment's bus field.
     */
    public static <T, S extends State<T>> void setLocationService(OrderContentFragment<T, S> OrderContentFragment, com.squareup.otto.Bus bus) {
        OrderContentFragment.bus = bus;
    }

    public static <T, S extends State<T>> void setSettingsService(OrderContentFragment<T, S> OrderContentFragment, ExperimentConfig ExperimentConfig) {
        OrderContentFragment.experimentConfig = ExperimentConfig;
    }

    public static <T, S extends State<T>> void setUserService(OrderContentFragment<T, S> OrderContentFragment, AppPreferences AppPreferences) {
        OrderContentFragment.localConfig = AppPreferences;
    }

    /**
     * Stored as standardTimeSubject. Because it is a BehaviorSubject, each new subscriber receives
     * the latest emitted Date at once.
     */
    public static <T, S extends State<T>> void setDateSubject(OrderContentFragment<T, S> OrderContentFragment, io.reactivex.subjects.BehaviorSubject<Date> subject) {
        OrderContentFragment.standardTimeSubject = subject;
    }

    public static <T, S extends State<T>> void setResourceService(OrderContentFragment<T, S> OrderContentFragment, UserInfo UserInfo) {
        OrderContentFragment.userInfo = UserInfo;
    }

    /**
     * Assigns the viewHolder field. CompletedContentFactory is one provider of a value of this
     * type.
     */
    public static <T, S extends State<T>> void setNavigator(OrderContentFragment<T, S> OrderContentFragment, OrderContentFragment.ViewHolder ViewHolder) {
        OrderContentFragment.viewHolder = ViewHolder;
    }
}
