/*
 * Carries the result of cancelling a cash receipt and moves it between Android components. create
 * turns the Bundle returned by the payment service into this object: it takes order details from a
 * colon-separated uuid string and the reply fields from a "result" map. writeToParcel and
 * Creator.createFromParcel serialise the same twelve fields in the same fixed order. Each failed
 * step in create throws rather than returning a partial object.
 */
package com.melvarel.agentapp.v3.common.service.kis.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class CancelCashReceiptResponse(
    override val packageName: String,
    override val uuid: String,
    override val orderId: Long,
    override val replyType: ReplyType,
    override val message: String?,
    val amount: Int,
    val historyId: Long,
    val approvalNo: String?,
    val approvalDate: Date?,
    val merchantRegNo: String?,
    val cashReceiptType: CashReceiptType?,
    val cashReceiptNo: String?,
): TransactionResponse, Parcelable {
    /**
     * Fixed for this class; create rejects any uuid whose first segment names another type.
     */
    override val transactionType: TransactionType
        get() = TransactionType.CANCEL_CASH_RECEIPT

    /**
     * The write order must match the read order in Creator.createFromParcel exactly, or every
     * later field is read wrongly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(uuid)
        parcel.writeLong(orderId)
        parcel.writeParcelable(replyType, flags)
        parcel.writeString(message)
        parcel.writeInt(amount)
        parcel.writeLong(historyId)
        parcel.writeString(approvalNo)
        parcel.writeSerializable(approvalDate)
        parcel.writeString(merchantRegNo)
        // An int flag comes before the nullable enum: 1 means the name follows, and 0 means null
        // with no string written.
        if (cashReceiptType != null) {
            parcel.writeInt(1)
            parcel.writeString(cashReceiptType.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(cashReceiptNo)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CancelCashReceiptResponse> {
        override fun createFromParcel(parcel: Parcel): CancelCashReceiptResponse {
            // The !! reads throw if a null was written for packageName, uuid or replyType.
            return CancelCashReceiptResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readParcelable(CancelCashReceiptResponse::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                if (parcel.readInt() != 0) CashReceiptType.valueOf(parcel.readString()!!) else null,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<CancelCashReceiptResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CancelCashReceiptResponse> = Creator()

        fun create(response: Bundle): CancelCashReceiptResponse {
            val result = response.getSerializable("result")
            // Any result that is not a HashMap, including a missing one, is rejected here.
            if (result !is HashMap<*, *>) {
                throw IllegalArgumentException("Result is not a map type")
            }

            val uuid = result["uuid"] ?: throw IllegalArgumentException("Uuid is null")
            // Segments are type:package:orderUuid:orderId:amount:historyId:receiptType, and any
            // extras are ignored. For example, "CANCEL_CASH_RECEIPT:pkg:abc:12:5000:34:personal"
            // yields orderId 12, amount 5000, historyId 34 and PERSONAL. Only the third segment
            // becomes the response's uuid.
            val uuids = (uuid as String).split(":")
            if (uuids.size < 7) {
                throw IllegalArgumentException("Invalid uuid: $uuid")
            }

            // valueOf throws IllegalArgumentException for a name that matches no constant.
            val transactionType = TransactionType.valueOf(uuids[0])
            if (transactionType != TransactionType.CANCEL_CASH_RECEIPT) {
                throw IllegalArgumentException("Invalid transaction type: $transactionType")
            }

            val packageName = uuids[1]
            val orderUuid = uuids[2]
            val orderId = uuids[3].toLongOrNull() ?: throw IllegalArgumentException("Failed to parse orderId from ${uuids[3]}")
            val amount = uuids[4].toIntOrNull() ?: throw IllegalArgumentException("Failed to parse amount from ${uuids[4]}")
            val historyId = uuids[5].toLongOrNull() ?: throw IllegalArgumentException("Failed to parse historyId from ${uuids[5]}")
            // An unknown code gives a null type instead of an error.
            val cashReceiptType = CashReceiptType.findByCode(uuids[6])

            // A map value that is present but not a String makes this cast throw
            // ClassCastException.
            val replyCode = (result["outReplyCode"] as String?)?.trim()
            val replyType = ReplyType.create(replyCode)
            val message = (result["outDisplayMsg"] as String?)?.trim()
            val approvalNo = (result["outAuthNo"] as String?)?.trim()
            // A missing or blank date becomes null. Otherwise six digits are parsed as two-digit
            // year, month and day, and malformed text makes parse throw ParseException.
            val approvalDate = (result["outAuthDate"] as String?)?.trim().let {
                if (it.isNullOrEmpty()) {
                    null
                } else {
                    SimpleDateFormat("yyMMdd", Locale.getDefault()).parse(it)
                }
            }
            val merchantRegNo = (result["outMerchantRegNo"] as String?)?.trim()
            val cashReceiptNo = (result["outCashReceiptNo"] as String?)?.trim()

            return CancelCashReceiptResponse(
                packageName,
                orderUuid,
                orderId,
                replyType,
                message,
                amount,
                historyId,
                approvalNo,
                approvalDate,
                merchantRegNo,
                cashReceiptType,
                cashReceiptNo,
            )
        }
    }

}
