/*
 * Analytics event names, each paired with a fixed kebab-case string from getValue; that string
 * differs from name(), so KIS_REQUEST sends "kis-request".
 */
package com.melvarel.agentapp.v3.common.utils;

public enum AnalyticsEvent {
    AGENT_ABUSE_AUTO_CLICK("agent-abuse-auto-click"),
    AGENT_ABUSE_PACKAGES_DETECTED("agent-abuse-packages-detected"),
    AGENT_LOCATION_UPDATE("agent-location-update"),
    AGENT_PUSH_ACK("agent-push-ack"),
    KIS_REQUEST("kis-request"),
    KIS_RESPONSE("kis-response"),
    KIS_SUBMIT_FAILURE("kis-submit-failure"),
    KICC_ERROR("kicc-error");

    private final String value;

    AnalyticsEvent(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
