/*
 * Builds a cash-receipt publication result from a reply Bundle and carries it between components
 * as a Parcelable. create pulls a HashMap stored under "result" and splits its colon-joined uuid
 * to recover the package, transaction uuid, order id, amount, history id and receipt type. It then
 * reads the trimmed reply fields from that same map. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order, with the same null marker for the receipt type, or
 * every later field is read misaligned.
 */
package com.melvarel.agentapp.v3.common.service.kis.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class PublishCashReceiptResponse(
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
    val cashReceiptNo: String?
) : TransactionResponse, Parcelable {

    companion object {
        fun create(response: Bundle): PublishCashReceiptResponse {
            // A missing or non-map result, a missing uuid, or a non-numeric uuid part each raise
            // IllegalArgumentException. A uuid value that is not a String fails the cast with
            // ClassCastException instead.
            val map = (response.getSerializable("result") as? HashMap<String, Any>)
                ?: throw IllegalArgumentException("Result is not a map type")
            val uuid = (map["uuid"] ?: throw IllegalArgumentException("Uuid is null")) as String
            // uuid layout: type:packageName:uuid:orderId:amount:historyId:cashReceiptTypeCode
            val uuidParts = uuid.split(":")
            // Parts past the seventh are ignored. For example,
            // PUBLISH_CASH_RECEIPT:pkg:abc:12:5000:7:X gives orderId 12, amount 5000 and historyId
            // 7.
            if (uuidParts.size < 7) throw IllegalArgumentException("Invalid uuid: $uuid")

            // valueOf throws IllegalArgumentException for a name that is not a constant, so an
            // unknown name and a different known type are both rejected.
            val transactionType = TransactionType.valueOf(uuidParts[0])
            if (transactionType != TransactionType.PUBLISH_CASH_RECEIPT)
                throw IllegalArgumentException("Invalid transaction type: $transactionType")

            val packageName = uuidParts[1]
            val transactionUuid = uuidParts[2]
            val orderId = uuidParts[3].toLongOrNull()
                ?: throw IllegalArgumentException("Failed to parse orderId from ${uuidParts[3]}")
            val amount = uuidParts[4].toIntOrNull()
                ?: throw IllegalArgumentException("Failed to parse amount from ${uuidParts[4]}")
            val historyId = uuidParts[5].toLongOrNull()
                ?: throw IllegalArgumentException("Failed to parse historyId from ${uuidParts[5]}")
            val cashReceiptType = CashReceiptType.findByCode(uuidParts[6])

            // A missing reply code passes null to ReplyType.create, which turns it into
            // Failure(null).
            val replyCode = map["outReplyCode"] as String?
            val replyType = ReplyType.create(replyCode?.trim())
            val message = (map["outDisplayMsg"] as String?)?.trim()
            val approvalNo = (map["outAuthNo"] as String?)?.trim()
            // Blank dates become null rather than a parse error. Non-blank text that does not
            // match yyMMdd makes parse throw ParseException.
            val approvalDate = (map["outAuthDate"] as String?)?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    SimpleDateFormat("yyMMdd", Locale.getDefault()).parse(it)
                }
            val merchantRegNo = (map["outMerchantRegNo"] as String?)?.trim()
            val cashReceiptNo = (map["outCashReceiptNo"] as String?)?.trim()

            return PublishCashReceiptResponse(
                packageName = packageName,
                uuid = transactionUuid,
                orderId = orderId,
                replyType = replyType,
                message = message,
                amount = amount,
                historyId = historyId,
                approvalNo = approvalNo,
                approvalDate = approvalDate,
                merchantRegNo = merchantRegNo,
                cashReceiptType = cashReceiptType,
                cashReceiptNo = cashReceiptNo,
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PublishCashReceiptResponse> {
            override fun createFromParcel(parcel: Parcel): PublishCashReceiptResponse {
                // The !! reads rely on writeToParcel having written non-null values, which holds
                // because packageName, uuid and replyType are non-null properties.
                return PublishCashReceiptResponse(
                    packageName = parcel.readString()!! ,
                    uuid = parcel.readString()!! ,
                    orderId = parcel.readLong(),
                    replyType = parcel.readParcelable<ReplyType>(PublishCashReceiptResponse::class.java.classLoader)!! ,
                    message = parcel.readString(),
                    amount = parcel.readInt(),
                    historyId = parcel.readLong(),
                    approvalNo = parcel.readString(),
                    approvalDate = parcel.readSerializable() as Date?,
                    merchantRegNo = parcel.readString(),
                    cashReceiptType = if (parcel.readInt() == 0) null else CashReceiptType.valueOf(parcel.readString()!!),
                    cashReceiptNo = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<PublishCashReceiptResponse?> = arrayOfNulls(size)
        }
    }

    /**
     * The type is fixed rather than stored, so it is never written to the parcel.
     */
    override val transactionType: TransactionType
        get() = TransactionType.PUBLISH_CASH_RECEIPT

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeString(uuid)
        dest.writeLong(orderId)
        dest.writeParcelable(replyType, flags)
        dest.writeString(message)
        dest.writeInt(amount)
        dest.writeLong(historyId)
        dest.writeString(approvalNo)
        dest.writeSerializable(approvalDate)
        dest.writeString(merchantRegNo)
        // The 1/0 flag comes before the name, and the name is written only when a type exists.
        // This matches the conditional read in CREATOR.
        dest.writeInt(cashReceiptType?.let { 1 } ?: 0)
        cashReceiptType?.let { dest.writeString(cashReceiptType.name) }
        dest.writeString(cashReceiptNo)
    }
}
