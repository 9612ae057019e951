/*
 * Each field carries a priority used for sorting, so ascending order puts ORIGIN_ADDRESS (1) first
 * and NOTES (13) last among the numbered ones.
 */
package net.fenvinex.android.network.lastmile.common.model

/**
 * An order field the server may change after the order is assigned. Updated fields are sorted by
 * ascending priority (ModifiableOrderFieldComparator); ETC comes last.
 */
enum class ModifiableOrderFieldDto(val priority: Int) {
    ORIGIN_ADDRESS(1),
    ORIGIN_CONTACT_PHONE(2),
    ORIGIN_COMPANY_NAME(3),
    DEST_ADDRESS(4),
    DEST_CONTACT_PHONE(5),
    AGENT_FEE(6),
    EXTRA_CHARGE(7),
    DIST_ORIGIN_TO_DEST(8),
    BILLING_AMOUNT(9),
    BILLING_AMOUNT_PAY_METHOD(10),
    PICKUP_AVAILABLE_AT(11),
    REQUESTED_PICKUP_AT(12),
    NOTES(13),
    /**
     * Int.MAX_VALUE keeps ETC after every numbered field, including any field added later with a
     * larger number.
     */
    ETC(Int.MAX_VALUE)
}
