/*
 * Turns the result Bundle of a card payment into a typed response and carries that response across
 * process boundaries as a Parcelable. The companion's create reads the "result" map and takes
 * packageName, uuid, orderId and amount back out of the colon-joined uuid string. The other fields
 * come from the map's "out…" keys, each trimmed. writeToParcel and Creator must keep the same
 * field order, since Parcel fields are read back by position.
 */
package com.melvarel.agentapp.v3.common.service.kis.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class MakeCardPaymentResponse(
    override val packageName: String,
    override val uuid: String,
    override val orderId: Long,
    override val replyType: ReplyType,
    override val message: String?,

    val amount: Int,
    val approvalNo: String?, // 승인번호
    val approvalDate: Date?, // 승인일자(yyMMdd)
    val acceptorCode: String?, // 가맹점번호
    val acceptorName: String?, // 가맹점명
    val issuerCode: String?, // 발급사 코드
    val issuerName: String?, // 발급사명
    val merchantRegNo: String?, // 사업자 등록번호
    val cardNumber: String? // 카드번호
) : TransactionResponse {
    /**
     * Fixed for this class, so callers can tell response kinds apart without a type check.
     */
    override val transactionType: TransactionType
        get() = TransactionType.MAKE_CARD_PAYMENT

    override fun describeContents(): Int = 0

    /**
     * The write order here is the read order in createFromParcel; adding, removing or reordering a
     * field in one place without the other shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeString(uuid)
        dest.writeLong(orderId)
        dest.writeParcelable(replyType, flags)
        dest.writeString(message)

        dest.writeInt(amount)
        dest.writeString(approvalNo)
        // Written as Serializable so a null approvalDate survives the round trip and reads back as
        // null.
        dest.writeSerializable(approvalDate)
        dest.writeString(acceptorCode)
        dest.writeString(acceptorName)
        dest.writeString(issuerCode)
        dest.writeString(issuerName)
        dest.writeString(merchantRegNo)
        dest.writeString(cardNumber)
    }

    class Creator : Parcelable.Creator<MakeCardPaymentResponse> {
        /**
         * The first two strings and replyType are force-unwrapped, so a parcel holding nulls there
         * throws instead of building a response.
         */
        override fun createFromParcel(parcel: Parcel): MakeCardPaymentResponse =
            MakeCardPaymentResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readParcelable<ReplyType>(MakeCardPaymentResponse::class.java.classLoader)!!,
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

        override fun newArray(size: Int): Array<MakeCardPaymentResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MakeCardPaymentResponse> = Creator()

        /**
         * Throws IllegalArgumentException when "result" is not a HashMap or has no uuid.
         */
        fun create(response: Bundle): MakeCardPaymentResponse {
            val result =
                (response.getSerializable("result") as? HashMap<String?, Any?>)
                    ?: throw IllegalArgumentException("Result is not a map type")

            // uuid 에 저장된 값부터 파싱한다.
            val uuid =
                (result["uuid"] as String?)
                    ?: throw IllegalArgumentException("Uuid is null")

            // uuid 에서 목적지 정보를 못 파싱할경우 예외처리
            // 형식 위반, 트랜잭션 타입 오류, 금액 파싱 오류
            val uuidList = uuid.split(":")
            // For example, "MAKE_CARD_PAYMENT:pkg:abc:42:1000" splits into five parts. Only
            // indexes 0 to 4 are used below, so any further parts are ignored.
            if (uuidList.size < 5) {
                throw IllegalArgumentException("Invalid uuid: $uuid")
            }

            // For an enum, valueOf throws IllegalArgumentException on an unknown name, before the
            // type comparison runs.
            val uuidTransactionType = TransactionType.valueOf(uuidList[0])
            if (uuidTransactionType != TransactionType.MAKE_CARD_PAYMENT) {
                throw IllegalArgumentException("Invalid transaction type: $uuidTransactionType")
            }

            val uuidAgencyApp = uuidList[1]
            val uuidUuid = uuidList[2]
            // With the example above, orderId is 42 and amount is 1000. A non-numeric part throws
            // with that part in the message, and so does a number too large for Long or Int.
            val uuidOrderId =
                uuidList[3].toLongOrNull()
                    ?: throw IllegalArgumentException("Failed to parse orderId from ${uuidList[3]}")
            val uuidAmount =
                uuidList[4].toIntOrNull()
                    ?: throw IllegalArgumentException("Failed to parse amount from ${uuidList[4]}")

            // The reply code is trimmed before it is mapped, so surrounding spaces in the returned
            // code do not change the reply type.
            val replyType = ReplyType.create((result["outReplyCode"] as String?)?.trim())

            // An outAuthDate that is empty after trimming becomes a null approvalDate. Otherwise
            // it is parsed as yyMMdd, and a malformed value throws ParseException.
            return MakeCardPaymentResponse(
                packageName = uuidAgencyApp,
                uuid = uuidUuid,
                orderId = uuidOrderId,
                replyType = replyType,
                message = (result["outDisplayMsg"] as String?)?.trim(),

                amount = uuidAmount,
                approvalNo = (result["outAuthNo"] as String?)?.trim(),
                approvalDate =
                    (result["outAuthDate"] as String?)?.trim()
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { SimpleDateFormat("yyMMdd", Locale.getDefault()).parse(it) },
                acceptorCode = (result["outAccepterCode"] as String?)?.trim(),
                acceptorName = (result["outAccepterName"] as String?)?.trim(),
                issuerCode = (result["outIssuerCode"] as String?)?.trim(),
                issuerName = (result["outIssuerName"] as String?)?.trim(),
                merchantRegNo = (result["outMerchantRegNo"] as String?)?.trim(),
                cardNumber = (result["outReplyMsg1"] as String?)?.trim()
            )
        }
    }
}
