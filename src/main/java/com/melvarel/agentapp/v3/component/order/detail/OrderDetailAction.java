/*
 * Plain enum of five order-detail action constants, ending with ETC; it carries no data.
 */
package com.melvarel.agentapp.v3.component.order.detail;

public enum OrderDetailAction {
    REQUEST_KIS_MAKE_CARD_PAYMENT,
    CREATE_KICC_MAKE_CARD_PAYMENT_REQUEST,
    MAKE_CASH_PAYMENT,
    HAS_INPROGRESS_PAYMENT_TRANSACTION,
    ETC,
}
