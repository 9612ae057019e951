/*
 * Two delivery types as plain constants; PICK_UP has ordinal 0 and DELIVERY ordinal 1.
 */
package com.melvarel.agentapp.v3.component.map;

public enum DeliveryType {
    PICK_UP,
    DELIVERY
}
