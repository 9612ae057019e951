/*
 * Four daily metric kinds as plain constants; they carry no fields, so only name and ordinal tell
 * them apart.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily;

public enum DailyMetric {
    ORDER_COUNT,
    AVERAGE_MINUTES,
    ORDER_DISTANCE,
    FULFILLED_COUNT
}
