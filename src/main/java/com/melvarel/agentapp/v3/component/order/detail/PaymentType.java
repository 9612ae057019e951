/*
 * Three payment kind constants, CARD, CASH and PARTIAL, with no fields.
 */
package com.melvarel.agentapp.v3.component.order.detail;

public enum PaymentType {
    CARD,
    CASH,
    PARTIAL,
}
