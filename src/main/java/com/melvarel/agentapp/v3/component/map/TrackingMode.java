/*
 * Three tracking modes as plain constants, ordered from no tracking to tracking with bearing.
 */
package com.melvarel.agentapp.v3.component.map;

public enum TrackingMode {
    NOT_TRACKING,
    TRACKING,
    TRACKING_WITH_BEARING
}
