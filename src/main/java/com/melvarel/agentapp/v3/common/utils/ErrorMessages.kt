/*
 * Turns any Throwable into a user-facing message built from string resources. createSimpleMessage
 * picks a text by exception kind: an ApiException by its network cause or HTTP status, a
 * ServerException by the error code in its ErrorDto, and AccountRequiredException as unauthorized.
 * Any other throwable gets the undefined-error text with its own message attached. createMessage
 * wraps that result and appends a retry-later sentence for internal server errors. The
 * ErrorMessages object only forwards to the two extension functions.
 */
package com.melvarel.agentapp.v3.common.utils

import android.content.Context
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.service.AccountRequiredException
import net.fenvinex.android.network.lastmile.common.model.ApiException
import net.fenvinex.android.network.lastmile.common.model.ServerException
import net.fenvinex.android.network.lastmile.common.model.ClaimOrderErrorDto
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.PickupDelayTimeErrorDto
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Appends a space and the please_retry_later text when isInternalServerError holds. That is true
 * for every ApiException, so a network failure also gets the retry sentence. A ServerException
 * carrying INTERNAL_SERVER_ERROR gets its mapped text followed by the retry text.
 */
fun Throwable.createMessage(context: Context): String {
    val message = createSimpleMessage(context)
    return if (isInternalServerError()) {
        "$message ${context.getString(R.string.please_retry_later)}"
    } else {
        message
    }
}

/**
 * Returns null only in the UNEXPECTED case when the exception has no message. createSimpleMessage
 * then falls back to the undefined-error text.
 */
private fun ApiException.createApiErrorMessage(context: Context): String? {
    return when (errorType) {
        // For network errors the text depends only on the type of the wrapped cause. A cause of
        // any other type, or no cause at all, gets the unstable-communication text.
        ApiException.ErrorType.NETWORK -> {
            val cause = this.cause
            context.getString(
                    when {
                        cause is ConnectException -> R.string.error_msg_connect_exception
                        cause is SocketTimeoutException -> R.string.error_msg_socket_timeout_exception
                        cause is UnknownHostException -> R.string.error_msg_socket_timeout_read
                        else -> R.string.error_msg_communication_with_server_is_unstable
                    }
            )
        }
        // Maps HTTP errors by the status parsed from code. This when has no else branch, so its
        // branches cover every HttpStatus value and it always yields a String.
        ApiException.ErrorType.HTTP -> when (ApiException.HttpStatus.fromCode(code)) {
            // UNAUTHORIZED shares its text with AccountRequiredException in createSimpleMessage.
            ApiException.HttpStatus.UNAUTHORIZED -> context.getString(R.string.error_msg_unauthorized)
            ApiException.HttpStatus.BAD_REQUEST -> context.getString(R.string.error_msg_bad_request)
            ApiException.HttpStatus.FORBIDDEN -> context.getString(R.string.error_msg_forbidden)
            ApiException.HttpStatus.INTERNAL_SERVER_ERROR -> context.getString(R.string.error_msg_internal_server_error_or_etc)
            ApiException.HttpStatus.BAD_GATEWAY -> context.getString(R.string.error_msg_bad_gateway)
            ApiException.HttpStatus.SERVICE_UNAVAILABLE -> context.getString(R.string.error_msg_service_unavailable)
            // Statuses without a dedicated text show the generic text, then the raw code in
            // brackets and the exception message, each on its own line. For example, code 404
            // gives the generic text, then [404], then the message.
            ApiException.HttpStatus.NONE, ApiException.HttpStatus.ETC -> {
                "${context.getString(R.string.error_msg_internal_server_error_or_etc)}\n[${code}]\n$message"
            }
        }
        ApiException.ErrorType.UNEXPECTED -> this.message
    }
}

/**
 * A null dto gives the undefined-error text. Otherwise the error code is mapped to a value whose
 * runtime type decides the output in the final when.
 */
private fun createErrorDtoMessage(dto: ErrorDto?, context: Context): String {
    if (dto == null) return context.getString(R.string.error_msg_undefined)
    // Either a string resource id or an already formatted message
    val errorMsg = dto.errorCode?.let {
        when (it) {
            ErrorCodeDto.BAD_DATA_FORMAT -> R.string.error_msg_bad_data_format
            ErrorCodeDto.PERMISSION_DENIED -> R.string.error_msg_permission_denied
            ErrorCodeDto.PASSWORD_INCORRECT -> R.string.error_msg_password_incorrect
            ErrorCodeDto.FAILED -> R.string.error_msg_failed
            ErrorCodeDto.INTERNAL_SERVER_ERROR -> R.string.error_msg_internal_server_error
            // MAX_DAYS_EXCEEDED, like UNKNOWN below, shows the server's displayMessage unchanged
            // instead of a local resource.
            ErrorCodeDto.MAX_DAYS_EXCEEDED -> return@let dto.displayMessage
            ErrorCodeDto.ILLEGAL_DELETION -> R.string.error_msg_illegal_deletion
            ErrorCodeDto.ANNOUNCEMENT_NOT_FOUND -> R.string.error_msg_announcement_not_found
            ErrorCodeDto.ORDER_NOT_FOUND -> R.string.error_msg_order_not_found
            ErrorCodeDto.AGENT_NOT_FOUND -> R.string.error_msg_agent_not_found
            ErrorCodeDto.OPERATOR_NOT_FOUND -> R.string.error_msg_operator_not_found
            ErrorCodeDto.PARTNER_NOT_FOUND -> R.string.error_msg_partner_not_found
            ErrorCodeDto.CLIENT_NOT_FOUND -> R.string.error_msg_client_not_found
            ErrorCodeDto.SALES_PARTNER_NOT_FOUND -> R.string.error_msg_sales_partner_not_found
            ErrorCodeDto.MONITORING_PARTNER_NOT_FOUND -> R.string.error_msg_monitoring_partner_not_found
            ErrorCodeDto.MANAGEMENT_PARTNER_NOT_FOUND -> R.string.error_msg_management_partner_not_found
            ErrorCodeDto.DEPARTMENT_NOT_FOUND -> R.string.error_msg_department_not_found
            ErrorCodeDto.ADMIN_USER_NOT_FOUND -> R.string.error_msg_admin_user_not_found
            ErrorCodeDto.CUSTOMER_NOT_FOUND -> R.string.error_msg_customer_not_found
            ErrorCodeDto.INVALID_ORDER_STATUS -> R.string.error_msg_invalid_order_status
            ErrorCodeDto.ONLY_ONE_ORDER_AVAILABLE -> R.string.error_msg_only_one_order_available
            ErrorCodeDto.INVALID_ACTION -> R.string.error_msg_invalid_action
            ErrorCodeDto.INVALID_NAME_CERTIFICATION -> R.string.error_msg_invalid_name_cert
            ErrorCodeDto.MANAGER_NOT_FOUND -> R.string.error_msg_manager_not_found
            ErrorCodeDto.ONLY_ONE_AGENT_AVAILABLE -> R.string.error_msg_only_one_agent_available
            ErrorCodeDto.NOT_ENOUGH_MCASH_BALANCE -> R.string.error_msg_not_enough_mcash_balance
            ErrorCodeDto.NOT_ENOUGH_MCASH_CHARGE -> R.string.error_msg_not_enough_mcash_charge
            ErrorCodeDto.TRANSFER_ALREADY_FINALIZED -> R.string.error_msg_transfer_already_finalized
            ErrorCodeDto.CANNOT_PUT_SUITABLE_PRICE -> R.string.error_msg_cannot_put_suitable_price
            ErrorCodeDto.USERNAME_ALREADY_IN_USE -> R.string.error_msg_username_already_in_use
            ErrorCodeDto.PARTNER_DELETED -> R.string.error_msg_partner_deleted
            ErrorCodeDto.OPERATOR_DELETED -> R.string.error_msg_operator_deleted
            ErrorCodeDto.AGENT_DELETED -> R.string.error_msg_agent_deleted
            ErrorCodeDto.CLIENT_DELETED -> R.string.error_msg_client_deleted
            ErrorCodeDto.CUSTOMER_DELETED -> R.string.error_msg_customer_deleted
            ErrorCodeDto.USER_DELETED -> R.string.error_msg_user_deleted
            ErrorCodeDto.ORDER_ALREADY_ASSIGNED -> R.string.error_msg_order_already_assigned
            ErrorCodeDto.AGENT_CANNOT_AFFORD_TO_CLAIM_ORDER -> R.string.error_msg_agent_cannot_afford_to_claim_order
            ErrorCodeDto.AGENT_STATUS_REJECTING_ORDERS -> R.string.error_msg_agent_status_rejecting_orders
            ErrorCodeDto.AGENT_STATUS_OFF_DUTY -> R.string.error_msg_agent_status_off_duty
            ErrorCodeDto.AGENT_NOT_EMPLOYED -> R.string.error_msg_agent_not_employed
            ErrorCodeDto.AGENT_HAS_PENDING_TRANSFER -> R.string.error_msg_agent_has_pending_transfer
            ErrorCodeDto.NOT_ENOUGH_AGENT_MCASH -> R.string.error_msg_not_enough_agent_mcash
            ErrorCodeDto.AGENT_UNEMPLOYED -> R.string.error_msg_agent_unemployed
            ErrorCodeDto.AGENT_LEAVE_OF_ABSENCE -> R.string.error_msg_agent_leave_of_absence
            ErrorCodeDto.OPERATOR_UNEMPLOYED -> R.string.error_msg_operator_unemployed
            ErrorCodeDto.OPERATOR_LEAVE_OF_ABSENCE -> R.string.error_msg_operator_leave_of_absence
            ErrorCodeDto.INVALID_ORDER_STATUS_IS_DELIVERED -> R.string.error_msg_invalid_order_status_is_delivered
            ErrorCodeDto.INVALID_ORDER_STATUS_IS_CANCELED -> R.string.error_msg_invalid_order_status_is_canceled
            ErrorCodeDto.PASSWORD_LENGTH_INVALID -> R.string.error_msg_password_length_invalid
            ErrorCodeDto.PASSWORD_CHARACTER_INVALID -> R.string.error_msg_password_character_invalid
            ErrorCodeDto.PASSWORD_PATTERN_INVALID -> R.string.error_msg_password_pattern_invalid
            ErrorCodeDto.PASSWORD_SAME_CHAR_REPEATED -> R.string.error_msg_password_same_char_repeated
            ErrorCodeDto.PASSWORD_EQUAL_TO_OLD_ONE -> R.string.error_msg_password_equal_to_old_one
            // A null displayMessage here reaches the final when's fallback branch. Because the
            // appended part is skipped when displayMessage is null, only dto.message is shown.
            ErrorCodeDto.UNKNOWN -> return@let dto.displayMessage
            ErrorCodeDto.AUTHENTICATION_NUMBER_TIME_OUT -> R.string.error_msg_authentication_number_time_out
            ErrorCodeDto.NOT_EQUAL_AUTHENTICATION_NUMBER -> R.string.error_msg_not_equal_authentication_number
            ErrorCodeDto.INVALID_ACCOUNT_NUMBER -> R.string.error_msg_invalid_account_number
            ErrorCodeDto.PAYMENT_TRANSACTION_NOT_FOUND -> R.string.error_msg_payment_transaction_not_found
            ErrorCodeDto.DUPLICATE_PAYMENT_RESPONSE -> R.string.error_msg_duplicate_payment_response
            ErrorCodeDto.DUPLICATE_PAYMENT_HISTORY -> R.string.error_msg_duplicate_payment_history
            ErrorCodeDto.DUPLICATE_CASH_RECEIPT -> R.string.error_msg_duplicate_cash_receipt
            ErrorCodeDto.NOT_ENOUGH_PAYMENT_BALANCE -> R.string.error_msg_not_enough_payment_balance
            ErrorCodeDto.PAYMENT_ALREADY_CANCELED -> R.string.error_msg_payment_already_canceled
            ErrorCodeDto.PAYMENT_NOT_FOUND -> R.string.error_msg_payment_not_found
            ErrorCodeDto.PARTNER_HAS_PENDING_TRANSFER -> R.string.error_msg_partner_has_pending_transfer
            ErrorCodeDto.NOT_ENOUGH_PARTNER_MCASH -> R.string.error_msg_not_enough_partner_mcash
            ErrorCodeDto.FAIL_NAME_CERTIFICATE_DESERIALIZE -> R.string.error_msg_fail_certificate_deserialize
            // A ClaimOrderErrorDto with a non-null limitOrderCount has the count formatted into
            // the text as an Int; a limit of 3 fills the with-count string with 3. Any other dto
            // type, or a null count, falls back to the plain resource id.
            ErrorCodeDto.EXCEED_ORDER_COUNT -> {
                (dto as? ClaimOrderErrorDto)?.limitOrderCount?.let { limit ->
                    context.getString(R.string.error_msg_exceed_order_count_with_count, limit.toInt())
                } ?: R.string.error_msg_exceed_order_count
            }
            ErrorCodeDto.ALREADY_PARTNER_PICKUP_DELAY_SET -> R.string.error_msg_already_partner_pickup_delay_set
            ErrorCodeDto.PARTNER_PICKUP_DELAY_NOT_SET -> R.string.error_msg_partner_pickup_delay_not_set
            ErrorCodeDto.PAYMENT_NOT_COMPLETED -> R.string.error_msg_payment_not_completed
            ErrorCodeDto.PARTNER_PICKUP_DELAY_EMPTY_OR_ZERO -> R.string.error_msg_partner_pickup_delay_empty_or_zero
            ErrorCodeDto.INVALID_PARAMETER -> R.string.error_msg_invalid_parameter
            ErrorCodeDto.AGENT_NOT_ON_DUTY -> R.string.error_msg_agent_not_on_duty
            ErrorCodeDto.ORDER_IS_CHANGED -> R.string.error_msg_order_is_changed
            ErrorCodeDto.PAYMENT_CANNOT_CANCEL -> R.string.error_msg_payment_cannot_cancel
            ErrorCodeDto.NOT_ALLOW_PICKUP_DELAY_ORDER_SETTING -> R.string.error_msg_not_allow_pickup_delay_order_setting
            ErrorCodeDto.NOT_ALLOW_WITHDRAW -> R.string.error_msg_not_allow_withdraw
            ErrorCodeDto.IP_NOT_ALLOWED -> R.string.error_msg_ip_not_allowed
            ErrorCodeDto.DATA_ACCESS_EXCEPTION -> R.string.error_msg_data_access_exception
            // Follows the same pattern as EXCEED_ORDER_COUNT. A PickupDelayTimeErrorDto with
            // remainingSeconds has the seconds formatted into the text as a Long; without them the
            // plain resource id is used.
            ErrorCodeDto.PICKUP_DELAY_TIME_DISABLED -> {
                (dto as? PickupDelayTimeErrorDto)?.remainingSeconds?.let { sec ->
                    context.getString(R.string.error_msg_pickup_delay_time_with_time, sec.toLong())
                } ?: R.string.error_msg_pickup_delay_time
            }
            ErrorCodeDto.INVALID_APP_VERSION -> R.string.error_msg_invalid_app_version
            ErrorCodeDto.NAME_CERTIFICATION_NOT_FOUND -> R.string.error_msg_certification_not_found
            ErrorCodeDto.NAME_CERTIFICATION_REQUIRED -> R.string.error_msg_certification_required
            ErrorCodeDto.AGENT_NOT_BELONG_TO_REQUESTER -> R.string.error_msg_agent_not_belong_to_requester
            ErrorCodeDto.EXCEED_STORE_PAIRING_LIMIT -> R.string.error_msg_exceed_store_pairing_limit
            ErrorCodeDto.DUPLICATED_NAME_CERTIFICATION -> R.string.error_msg_duplicate_name_certification
            ErrorCodeDto.NAME_CERTIFICATION_MISMATCH -> R.string.error_msg_name_certification_mismatch
            ErrorCodeDto.GIVE_UP_ORDER_FEE_MISMATCHED -> R.string.error_msg_give_up_order_fee_mismatched
            ErrorCodeDto.DIRECT_DELIVERY_IS_ASSIGNED -> R.string.error_msg_direct_delivery_is_assigned
            ErrorCodeDto.DIRECT_DELIVERY_IS_PICKEDUP -> R.string.error_msg_direct_delivery_is_pickedup
            else -> null
        }
    }

    // An Int is resolved through getString and a String is shown unchanged. For null, the dto's
    // message is shown, followed by a newline and displayMessage only when displayMessage is
    // neither null nor empty.
    return when (errorMsg) {
        is Int -> context.getString(errorMsg)
        is String -> errorMsg
        else -> "${dto.message}${if (dto.displayMessage.isNullOrEmpty()) "" else "\n${dto.displayMessage}"}"
    }
}

/**
 * A null from the ApiException branch, or from an unmatched type, falls to the run block. That
 * block shows the undefined-error text, plus a newline and the message in parentheses when the
 * throwable has a message. The ServerException branch never yields null, because
 * createErrorDtoMessage returns a non-null String.
 */
fun Throwable.createSimpleMessage(context: Context): String {
    return when (this) {
        is ApiException -> this.createApiErrorMessage(context)
        is ServerException -> createErrorDtoMessage(this.errorDto(), context)
        is AccountRequiredException -> context.getString(R.string.error_msg_unauthorized)
        else -> null
    } ?: run {
        "${context.getString(R.string.error_msg_undefined)}${if (this.message == null) "" else "\n(${this.message})"}"
    }
}

/**
 * Any ApiException counts, whatever its error type or status. A ServerException counts only when
 * its ErrorDto exists and carries INTERNAL_SERVER_ERROR; every other throwable gives false.
 */
private fun Throwable.isInternalServerError() = if (this is ApiException) {
    true
} else {
    (this as? ServerException)?.errorDto()?.errorCode == ErrorCodeDto.INTERNAL_SERVER_ERROR
}

/** The same messages for callers that name them through an object. */
object ErrorMessages {
    fun createMessage(throwable: Throwable, context: Context): String = throwable.createMessage(context)

    fun createSimpleMessage(throwable: Throwable, context: Context): String = throwable.createSimpleMessage(context)
}
