/*
 * Converts a card-payment cancellation result into a response object that can be passed between
 * Android components as a Parcelable. The companion's create reads the "result" map from a Bundle
 * and checks the transaction type. It takes the package name, request uuid, order id and amount
 * from a colon-separated uuid, and the remaining fields from trimmed string entries. writeToParcel
 * and Creator must handle the fields in exactly the same order.
 */
package com.melvarel.agentapp.v3.common.service.kis.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class CancelCardPaymentResponse(
    override val packageName: String,
    override val uuid: String,
    override val orderId: Long,
    override val replyType: ReplyType,
    override val message: String?,
    // 결제 금액
    val amount: Int,
    // 승인 번호
    val approvalNo: String?,
    // 승인 일자
    val approvalDate: Date?,
    val acceptorCode: String?,
    val acceptorName: String?,
    // 발급사 코드
    val issuerCode: String?,
    // 발급사 명
    val issuerName: String?,
    // 가맹점 사업자 번호
    val merchantRegNo: String?,
    // 카드번호
    val cardNumber: String?
) : TransactionResponse {

    override val transactionType: TransactionType
        get() = TransactionType.CANCEL_CARD_PAYMENT

    /**
     * Field order here must match the argument order in Creator.createFromParcel; adding or
     * reordering a field requires changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(uuid)
        parcel.writeLong(orderId)
        parcel.writeParcelable(replyType, flags)
        parcel.writeString(message)
        parcel.writeInt(amount)
        parcel.writeString(approvalNo)
        // Written as Serializable rather than a long timestamp so a null approvalDate round-trips
        // as null.
        parcel.writeSerializable(approvalDate)
        parcel.writeString(acceptorCode)
        parcel.writeString(acceptorName)
        parcel.writeString(issuerCode)
        parcel.writeString(issuerName)
        parcel.writeString(merchantRegNo)
        parcel.writeString(cardNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CancelCardPaymentResponse> {
        override fun createFromParcel(parcel: Parcel): CancelCardPaymentResponse {
            // packageName, uuid and replyType are asserted non-null with !!, so a parcel holding
            // null for any of them throws NullPointerException on read.
            return CancelCardPaymentResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readParcelable(CancelCardPaymentResponse::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CancelCardPaymentResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CancelCardPaymentResponse> = Creator()

        /**
         * Fails with IllegalArgumentException when the result is not a HashMap, the uuid is
         * missing or malformed, the type differs, or the order id or amount is not numeric.
         */
        fun create(response: Bundle): CancelCardPaymentResponse {
            val result = response.getSerializable("result")
            if (result !is HashMap<*, *>) {
                throw IllegalArgumentException("Result is not a map type")
            }
            @Suppress("UNCHECKED_CAST")
            val data = result as HashMap<String, Any?>
            val uuid = data["uuid"] ?: throw IllegalArgumentException("Uuid is null")
            // For example, "CANCEL_CARD_PAYMENT:app.pkg:req1:42:15000" yields type
            // CANCEL_CARD_PAYMENT, package app.pkg, request uuid req1, orderId 42 and amount
            // 15000; any parts after the fifth are ignored.
            val uuidParts = (uuid as String).split(":")
            if (uuidParts.size < 5) {
                throw IllegalArgumentException("Invalid uuid: $uuid")
            }
            // Enum valueOf throws IllegalArgumentException for a name that matches no constant.
            val transactionType = TransactionType.valueOf(uuidParts[0])
            if (transactionType != TransactionType.CANCEL_CARD_PAYMENT) {
                throw IllegalArgumentException("Invalid transaction type: $transactionType")
            }
            // Only the request part of the uuid is stored in the uuid field, not the whole
            // colon-joined string.
            val packageName = uuidParts[1]
            val requestUuid = uuidParts[2]
            val orderId = uuidParts[3].toLongOrNull()
                ?: throw IllegalArgumentException("Failed to parse orderId from ${uuidParts[3]}")
            val amount = uuidParts[4].toIntOrNull()
                ?: throw IllegalArgumentException("Failed to parse amount from ${uuidParts[4]}")
            val replyType = ReplyType.create(
                (data["outReplyCode"] as String?)?.trim()
            )
            // 응답 메시지
            val message = (data["outDisplayMsg"] as String?)?.trim()
            val approvalNo = (data["outAuthNo"] as String?)?.trim()
            val authDate = (data["outAuthDate"] as String?)?.trim()
            // A blank or absent date gives null. Otherwise "240315" parses to 15 March 2024 at
            // midnight in the default time zone, and a malformed date throws ParseException.
            val approvalDate = if (!authDate.isNullOrEmpty()) {
                SimpleDateFormat("yyMMdd", Locale.getDefault()).parse(authDate)
            } else {
                null
            }
            val acceptorCode = (data["outAccepterCode"] as String?)?.trim()
            val acceptorName = (data["outAccepterName"] as String?)?.trim()
            val issuerCode = (data["outIssuerCode"] as String?)?.trim()
            val issuerName = (data["outIssuerName"] as String?)?.trim()
            val merchantRegNo = (data["outMerchantRegNo"] as String?)?.trim()
            // The card number is taken from the outReplyMsg1 entry.
            val cardNumber = (data["outReplyMsg1"] as String?)?.trim()
            return CancelCardPaymentResponse(
                packageName = packageName,
                uuid = requestUuid,
                orderId = orderId,
                replyType = replyType,
                message = message,
                amount = amount,
                approvalNo = approvalNo,
                approvalDate = approvalDate,
                acceptorCode = acceptorCode,
                acceptorName = acceptorName,
                issuerCode = issuerCode,
                issuerName = issuerName,
                merchantRegNo = merchantRegNo,
                cardNumber = cardNumber
            )
        }
    }
}
