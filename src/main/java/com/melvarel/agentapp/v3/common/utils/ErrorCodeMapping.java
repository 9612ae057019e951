/*
 * Translates ApiException.HttpStatus, ApiException.ErrorType and ErrorCodeDto values into small
 * branch numbers through three int arrays, each indexed by a constant's ordinal. The static block
 * fills all three once, when the class is first initialized, so readers only see finished tables.
 * A lookup is table[value.ordinal()]: listed constants read 1 upward in the order they appear
 * here, and any constant not listed reads the int default 0. Because the numbers come from listing
 * position rather than from ordinals, reordering constants inside an enum leaves every lookup
 * result unchanged.
 */
package com.melvarel.agentapp.v3.common.utils;

import net.fenvinex.android.network.lastmile.common.model.ApiException;

import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto;

// Ordinal lookup tables for switches over error statuses, kinds and codes.
public final class ErrorCodeMapping {
    /**
     * Sized by values().length so every ordinal is a valid index; it is created at its
     * declaration, which runs before the static block fills it.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ApiException.HttpStatus.values().length];
    /**
     * Blank finals, each assigned exactly once inside the static block, after the table before it
     * has been filled.
     */
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // Each number selects one branch of a reading switch; UNAUTHORIZED gives 1, so changing a
        // number here moves that status to a different branch.
        $EnumSwitchMapping$0[ApiException.HttpStatus.UNAUTHORIZED.ordinal()] = 1;
        $EnumSwitchMapping$0[ApiException.HttpStatus.BAD_REQUEST.ordinal()] = 2;
        $EnumSwitchMapping$0[ApiException.HttpStatus.FORBIDDEN.ordinal()] = 3;
        $EnumSwitchMapping$0[ApiException.HttpStatus.INTERNAL_SERVER_ERROR.ordinal()] = 4;
        $EnumSwitchMapping$0[ApiException.HttpStatus.BAD_GATEWAY.ordinal()] = 5;
        $EnumSwitchMapping$0[ApiException.HttpStatus.SERVICE_UNAVAILABLE.ordinal()] = 6;
        // NONE and ETC get their own numbers, 7 and 8, unlike a status missing from this list,
        // which reads 0.
        $EnumSwitchMapping$0[ApiException.HttpStatus.NONE.ordinal()] = 7;
        $EnumSwitchMapping$0[ApiException.HttpStatus.ETC.ordinal()] = 8;
        $EnumSwitchMapping$1 = new int[ApiException.ErrorType.values().length];
        // Example: for an ErrorType value of HTTP, $EnumSwitchMapping$1[HTTP.ordinal()] is 2.
        $EnumSwitchMapping$1[ApiException.ErrorType.NETWORK.ordinal()] = 1;
        $EnumSwitchMapping$1[ApiException.ErrorType.HTTP.ordinal()] = 2;
        $EnumSwitchMapping$1[ApiException.ErrorType.UNEXPECTED.ordinal()] = 3;
        // Numbered 1 through 92 with no gaps or repeats, so every listed code has its own branch
        // number.
        $EnumSwitchMapping$2 = new int[ErrorCodeDto.values().length];
        // Example: FAILED reads 4 and UNKNOWN reads 92; codes are not grouped by kind, as the runs
        // noted below show.
        $EnumSwitchMapping$2[ErrorCodeDto.BAD_DATA_FORMAT.ordinal()] = 1;
        $EnumSwitchMapping$2[ErrorCodeDto.PERMISSION_DENIED.ordinal()] = 2;
        $EnumSwitchMapping$2[ErrorCodeDto.PASSWORD_INCORRECT.ordinal()] = 3;
        $EnumSwitchMapping$2[ErrorCodeDto.FAILED.ordinal()] = 4;
        $EnumSwitchMapping$2[ErrorCodeDto.INTERNAL_SERVER_ERROR.ordinal()] = 5;
        $EnumSwitchMapping$2[ErrorCodeDto.ILLEGAL_DELETION.ordinal()] = 6;
        // Indices 7 through 18 are all *_NOT_FOUND codes, yet MANAGER_NOT_FOUND (23),
        // PAYMENT_NOT_FOUND (63) and others sit outside that run.
        $EnumSwitchMapping$2[ErrorCodeDto.ANNOUNCEMENT_NOT_FOUND.ordinal()] = 7;
        $EnumSwitchMapping$2[ErrorCodeDto.ORDER_NOT_FOUND.ordinal()] = 8;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_NOT_FOUND.ordinal()] = 9;
        $EnumSwitchMapping$2[ErrorCodeDto.OPERATOR_NOT_FOUND.ordinal()] = 10;
        $EnumSwitchMapping$2[ErrorCodeDto.PARTNER_NOT_FOUND.ordinal()] = 11;
        $EnumSwitchMapping$2[ErrorCodeDto.CLIENT_NOT_FOUND.ordinal()] = 12;
        $EnumSwitchMapping$2[ErrorCodeDto.SALES_PARTNER_NOT_FOUND.ordinal()] = 13;
        $EnumSwitchMapping$2[ErrorCodeDto.MONITORING_PARTNER_NOT_FOUND.ordinal()] = 14;
        $EnumSwitchMapping$2[ErrorCodeDto.MANAGEMENT_PARTNER_NOT_FOUND.ordinal()] = 15;
        $EnumSwitchMapping$2[ErrorCodeDto.DEPARTMENT_NOT_FOUND.ordinal()] = 16;
        $EnumSwitchMapping$2[ErrorCodeDto.ADMIN_USER_NOT_FOUND.ordinal()] = 17;
        $EnumSwitchMapping$2[ErrorCodeDto.CUSTOMER_NOT_FOUND.ordinal()] = 18;
        // INVALID_ORDER_STATUS (19) differs from INVALID_ORDER_STATUS_IS_DELIVERED (47) and
        // _IS_CANCELED (48); each has its own number.
        $EnumSwitchMapping$2[ErrorCodeDto.INVALID_ORDER_STATUS.ordinal()] = 19;
        $EnumSwitchMapping$2[ErrorCodeDto.ONLY_ONE_ORDER_AVAILABLE.ordinal()] = 20;
        $EnumSwitchMapping$2[ErrorCodeDto.INVALID_ACTION.ordinal()] = 21;
        $EnumSwitchMapping$2[ErrorCodeDto.INVALID_NAME_CERTIFICATION.ordinal()] = 22;
        $EnumSwitchMapping$2[ErrorCodeDto.MANAGER_NOT_FOUND.ordinal()] = 23;
        $EnumSwitchMapping$2[ErrorCodeDto.ONLY_ONE_AGENT_AVAILABLE.ordinal()] = 24;
        $EnumSwitchMapping$2[ErrorCodeDto.NOT_ENOUGH_MCASH_BALANCE.ordinal()] = 25;
        $EnumSwitchMapping$2[ErrorCodeDto.NOT_ENOUGH_MCASH_CHARGE.ordinal()] = 26;
        $EnumSwitchMapping$2[ErrorCodeDto.TRANSFER_ALREADY_FINALIZED.ordinal()] = 27;
        $EnumSwitchMapping$2[ErrorCodeDto.CANNOT_PUT_SUITABLE_PRICE.ordinal()] = 28;
        $EnumSwitchMapping$2[ErrorCodeDto.USERNAME_ALREADY_IN_USE.ordinal()] = 29;
        // Deleted-entity codes form the contiguous run 30 through 35.
        $EnumSwitchMapping$2[ErrorCodeDto.PARTNER_DELETED.ordinal()] = 30;
        $EnumSwitchMapping$2[ErrorCodeDto.OPERATOR_DELETED.ordinal()] = 31;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_DELETED.ordinal()] = 32;
        $EnumSwitchMapping$2[ErrorCodeDto.CLIENT_DELETED.ordinal()] = 33;
        $EnumSwitchMapping$2[ErrorCodeDto.CUSTOMER_DELETED.ordinal()] = 34;
        $EnumSwitchMapping$2[ErrorCodeDto.USER_DELETED.ordinal()] = 35;
        $EnumSwitchMapping$2[ErrorCodeDto.ORDER_ALREADY_ASSIGNED.ordinal()] = 36;
        // Codes 37 through 44 concern an agent's state or balance; AGENT_STATUS_OFF_DUTY (39) and
        // AGENT_NOT_ON_DUTY (73) are separate codes with separate numbers.
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_CANNOT_AFFORD_TO_CLAIM_ORDER.ordinal()] = 37;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_STATUS_REJECTING_ORDERS.ordinal()] = 38;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_STATUS_OFF_DUTY.ordinal()] = 39;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_NOT_EMPLOYED.ordinal()] = 40;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_HAS_PENDING_TRANSFER.ordinal()] = 41;
        $EnumSwitchMapping$2[ErrorCodeDto.NOT_ENOUGH_AGENT_MCASH.ordinal()] = 42;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_UNEMPLOYED.ordinal()] = 43;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_LEAVE_OF_ABSENCE.ordinal()] = 44;
        // Operator employment codes 45 and 46 follow the matching agent codes 43 and 44 in the
        // same order.
        $EnumSwitchMapping$2[ErrorCodeDto.OPERATOR_UNEMPLOYED.ordinal()] = 45;
        $EnumSwitchMapping$2[ErrorCodeDto.OPERATOR_LEAVE_OF_ABSENCE.ordinal()] = 46;
        $EnumSwitchMapping$2[ErrorCodeDto.INVALID_ORDER_STATUS_IS_DELIVERED.ordinal()] = 47;
        $EnumSwitchMapping$2[ErrorCodeDto.INVALID_ORDER_STATUS_IS_CANCELED.ordinal()] = 48;
        // Password rule codes run 49 through 53, while PASSWORD_INCORRECT sits apart at 3.
        $EnumSwitchMapping$2[ErrorCodeDto.PASSWORD_LENGTH_INVALID.ordinal()] = 49;
        $EnumSwitchMapping$2[ErrorCodeDto.PASSWORD_CHARACTER_INVALID.ordinal()] = 50;
        $EnumSwitchMapping$2[ErrorCodeDto.PASSWORD_PATTERN_INVALID.ordinal()] = 51;
        $EnumSwitchMapping$2[ErrorCodeDto.PASSWORD_SAME_CHAR_REPEATED.ordinal()] = 52;
        $EnumSwitchMapping$2[ErrorCodeDto.PASSWORD_EQUAL_TO_OLD_ONE.ordinal()] = 53;
        // Authentication-number codes 54 and 55 are adjacent.
        $EnumSwitchMapping$2[ErrorCodeDto.AUTHENTICATION_NUMBER_TIME_OUT.ordinal()] = 54;
        $EnumSwitchMapping$2[ErrorCodeDto.NOT_EQUAL_AUTHENTICATION_NUMBER.ordinal()] = 55;
        $EnumSwitchMapping$2[ErrorCodeDto.INVALID_ACCOUNT_NUMBER.ordinal()] = 56;
        // Payment codes 57 through 63 are not the only ones: PAYMENT_NOT_COMPLETED is 70 and
        // PAYMENT_CANNOT_CANCEL is 75.
        $EnumSwitchMapping$2[ErrorCodeDto.PAYMENT_TRANSACTION_NOT_FOUND.ordinal()] = 57;
        // DUPLICATE_PAYMENT_RESPONSE, DUPLICATE_PAYMENT_HISTORY and DUPLICATE_CASH_RECEIPT take 58
        // to 60, apart from DUPLICATED_NAME_CERTIFICATION at 86.
        $EnumSwitchMapping$2[ErrorCodeDto.DUPLICATE_PAYMENT_RESPONSE.ordinal()] = 58;
        $EnumSwitchMapping$2[ErrorCodeDto.DUPLICATE_PAYMENT_HISTORY.ordinal()] = 59;
        $EnumSwitchMapping$2[ErrorCodeDto.DUPLICATE_CASH_RECEIPT.ordinal()] = 60;
        $EnumSwitchMapping$2[ErrorCodeDto.NOT_ENOUGH_PAYMENT_BALANCE.ordinal()] = 61;
        $EnumSwitchMapping$2[ErrorCodeDto.PAYMENT_ALREADY_CANCELED.ordinal()] = 62;
        $EnumSwitchMapping$2[ErrorCodeDto.PAYMENT_NOT_FOUND.ordinal()] = 63;
        $EnumSwitchMapping$2[ErrorCodeDto.PARTNER_HAS_PENDING_TRANSFER.ordinal()] = 64;
        // NOT_ENOUGH_PARTNER_MCASH (65) is distinct from NOT_ENOUGH_AGENT_MCASH (42),
        // NOT_ENOUGH_MCASH_BALANCE (25) and NOT_ENOUGH_MCASH_CHARGE (26).
        $EnumSwitchMapping$2[ErrorCodeDto.NOT_ENOUGH_PARTNER_MCASH.ordinal()] = 65;
        $EnumSwitchMapping$2[ErrorCodeDto.FAIL_NAME_CERTIFICATE_DESERIALIZE.ordinal()] = 66;
        $EnumSwitchMapping$2[ErrorCodeDto.EXCEED_ORDER_COUNT.ordinal()] = 67;
        // Pickup delay codes are scattered over 68, 69, 71, 76 and 80.
        $EnumSwitchMapping$2[ErrorCodeDto.ALREADY_PARTNER_PICKUP_DELAY_SET.ordinal()] = 68;
        $EnumSwitchMapping$2[ErrorCodeDto.PARTNER_PICKUP_DELAY_NOT_SET.ordinal()] = 69;
        $EnumSwitchMapping$2[ErrorCodeDto.PAYMENT_NOT_COMPLETED.ordinal()] = 70;
        $EnumSwitchMapping$2[ErrorCodeDto.PARTNER_PICKUP_DELAY_EMPTY_OR_ZERO.ordinal()] = 71;
        $EnumSwitchMapping$2[ErrorCodeDto.INVALID_PARAMETER.ordinal()] = 72;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_NOT_ON_DUTY.ordinal()] = 73;
        $EnumSwitchMapping$2[ErrorCodeDto.ORDER_IS_CHANGED.ordinal()] = 74;
        $EnumSwitchMapping$2[ErrorCodeDto.PAYMENT_CANNOT_CANCEL.ordinal()] = 75;
        $EnumSwitchMapping$2[ErrorCodeDto.NOT_ALLOW_PICKUP_DELAY_ORDER_SETTING.ordinal()] = 76;
        $EnumSwitchMapping$2[ErrorCodeDto.NOT_ALLOW_WITHDRAW.ordinal()] = 77;
        $EnumSwitchMapping$2[ErrorCodeDto.IP_NOT_ALLOWED.ordinal()] = 78;
        $EnumSwitchMapping$2[ErrorCodeDto.DATA_ACCESS_EXCEPTION.ordinal()] = 79;
        $EnumSwitchMapping$2[ErrorCodeDto.PICKUP_DELAY_TIME_DISABLED.ordinal()] = 80;
        $EnumSwitchMapping$2[ErrorCodeDto.INVALID_APP_VERSION.ordinal()] = 81;
        // Name certification codes appear at 22, 66, 82, 83, 86 and 87.
        $EnumSwitchMapping$2[ErrorCodeDto.NAME_CERTIFICATION_NOT_FOUND.ordinal()] = 82;
        $EnumSwitchMapping$2[ErrorCodeDto.NAME_CERTIFICATION_REQUIRED.ordinal()] = 83;
        $EnumSwitchMapping$2[ErrorCodeDto.AGENT_NOT_BELONG_TO_REQUESTER.ordinal()] = 84;
        $EnumSwitchMapping$2[ErrorCodeDto.EXCEED_STORE_PAIRING_LIMIT.ordinal()] = 85;
        $EnumSwitchMapping$2[ErrorCodeDto.DUPLICATED_NAME_CERTIFICATION.ordinal()] = 86;
        $EnumSwitchMapping$2[ErrorCodeDto.NAME_CERTIFICATION_MISMATCH.ordinal()] = 87;
        $EnumSwitchMapping$2[ErrorCodeDto.GIVE_UP_ORDER_FEE_MISMATCHED.ordinal()] = 88;
        // The two DIRECT_DELIVERY codes take the adjacent numbers 89 and 90.
        $EnumSwitchMapping$2[ErrorCodeDto.DIRECT_DELIVERY_IS_ASSIGNED.ordinal()] = 89;
        $EnumSwitchMapping$2[ErrorCodeDto.DIRECT_DELIVERY_IS_PICKEDUP.ordinal()] = 90;
        $EnumSwitchMapping$2[ErrorCodeDto.MAX_DAYS_EXCEEDED.ordinal()] = 91;
        // UNKNOWN is listed, so it reads 92 and gets its own branch instead of the 0 that an
        // unlisted code reads.
        $EnumSwitchMapping$2[ErrorCodeDto.UNKNOWN.ordinal()] = 92;
    }
}
