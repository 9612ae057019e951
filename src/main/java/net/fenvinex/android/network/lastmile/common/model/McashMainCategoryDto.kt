/*
 * Purpose of an mcash entry or a scheduled adjustment. McashEntryDto and McashSchedulerDto share
 * it, and ETC covers everything else.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class McashMainCategoryDto {
    DELIVERY_FEE,
    CLIENT_CHARGE,
    CANCEL_ORDER_FEE,
    GIVE_UP_ORDER_FEE,
    MCASH_TRANSACTION,
    STATION_FEE,
    RENTAL,
    LEASE,
    FINE,
    COMPENSATION_FOR_DAMAGES,
    EI_PAYMENT,
    IACI_PAYMENT,
    POST_ADJUSTMENT,
    ETC
}
