/*
 * Three photo modes, with NONE as the first constant at ordinal 0.
 */
package com.melvarel.agentapp.v3.component.order.detail;

public enum PhotoMode {
    NONE,
    ONLY_PHOTO,
    PHOTO_WITH_ADAPTED_LOCATION
}
