/*
 * Defines analytics events for the "결제내역" name, each tied to one payment history record by its id.
 * The base constructor folds that id into a new Bundle under "paymentHistoryId", merges any extra
 * bundle, and hands the result to Analytics.Event. Each subclass fixes only the category, keeps
 * its own copy of the id, and parcels nothing but that long. Unlike the singleton events elsewhere
 * in this package, every unparcel builds a fresh object.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.melvarel.agentapp.v3.common.utils.Analytics

/**
 * Private, so only the nested subclasses can build one; they pass only the id and a category, so
 * action, label and bundle stay null in all of them.
 */
sealed class PaymentHistoryEvent private constructor(
    paymentHistoryId: Long,
    category: String,
    action: String? = null,
    label: String? = null,
    bundle: Bundle? = null
) : Analytics.Event(
    "결제내역",
    category,
    action,
    label,
    Bundle().apply {
        /**
         * The id is stored as a string, not a long; for example, 42L becomes "42" and -5L becomes
         * "-5".
         */
        putString("paymentHistoryId", paymentHistoryId.toString())
        /**
         * Merged after the id, so an extra bundle that also holds "paymentHistoryId" would replace
         * it; a null bundle adds nothing.
         */
        if (bundle != null) {
            putAll(bundle)
        }
    }
) {
    // 결제내역 > VAN현금영수증발급
    class VanCashReceiptIssued constructor(private val paymentHistoryId: Long) :
        PaymentHistoryEvent(paymentHistoryId, "VAN현금영수증발급") {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The base class does not keep the id as a property and only folds it into the bundle,
            // so this subclass's private copy is what gets written; the category needs no writing
            // because the subclass fixes it.
            parcel.writeLong(paymentHistoryId)
        }

        companion object CREATOR : Parcelable.Creator<VanCashReceiptIssued?> {
            /**
             * Reads the single long and rebuilds the event through the public constructor, which
             * recomputes the bundle; it never returns null despite the nullable Creator type.
             */
            override fun createFromParcel(parcel: Parcel): VanCashReceiptIssued {
                return VanCashReceiptIssued(parcel.readLong())
            }

            override fun newArray(size: Int): Array<VanCashReceiptIssued?> {
                // Only allocates null slots for the Parcelable array contract; no events are
                // created here.
                return arrayOfNulls(size)
            }
        }
    }

    // 결제내역 > VAN카드결제영수증발급
    class VanCardReceiptIssued constructor(private val paymentHistoryId: Long) :
        PaymentHistoryEvent(paymentHistoryId, "VAN카드결제영수증발급") {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(paymentHistoryId)
        }

        companion object CREATOR : Parcelable.Creator<VanCardReceiptIssued?> {
            override fun createFromParcel(parcel: Parcel): VanCardReceiptIssued {
                return VanCardReceiptIssued(parcel.readLong())
            }

            override fun newArray(size: Int): Array<VanCardReceiptIssued?> {
                return arrayOfNulls(size)
            }
        }
    }

    // 결제내역 > VAN카드결제취소영수증발급
    class VanCardPaymentCancelReceipt constructor(private val paymentHistoryId: Long) :
        PaymentHistoryEvent(paymentHistoryId, "VAN카드결제취소영수증발급") {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Write and read must stay in step: one long goes out here, and one long comes back in
            // at createFromParcel.
            parcel.writeLong(paymentHistoryId)
        }

        companion object CREATOR : Parcelable.Creator<VanCardPaymentCancelReceipt?> {
            override fun createFromParcel(parcel: Parcel): VanCardPaymentCancelReceipt {
                return VanCardPaymentCancelReceipt(parcel.readLong())
            }

            override fun newArray(size: Int): Array<VanCardPaymentCancelReceipt?> {
                return arrayOfNulls(size)
            }
        }
    }

    // 결제내역 > PG카드결제영수증발급
    class PgCardReceiptIssued constructor(private val paymentHistoryId: Long) :
        PaymentHistoryEvent(paymentHistoryId, "PG카드결제영수증발급") {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(paymentHistoryId)
        }

        companion object CREATOR : Parcelable.Creator<PgCardReceiptIssued?> {
            override fun createFromParcel(parcel: Parcel): PgCardReceiptIssued {
                return PgCardReceiptIssued(parcel.readLong())
            }

            override fun newArray(size: Int): Array<PgCardReceiptIssued?> {
                return arrayOfNulls(size)
            }
        }
    }

    // 결제내역 > PG카드결제취소영수증발급
    class PgCardCancelReceipt constructor(private val paymentHistoryId: Long) :
        PaymentHistoryEvent(paymentHistoryId, "PG카드결제취소영수증발급") {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(paymentHistoryId)
        }

        companion object CREATOR : Parcelable.Creator<PgCardCancelReceipt?> {
            override fun createFromParcel(parcel: Parcel): PgCardCancelReceipt {
                return PgCardCancelReceipt(parcel.readLong())
            }

            override fun newArray(size: Int): Array<PgCardCancelReceipt?> {
                return arrayOfNulls(size)
            }
        }
    }

    // 결제내역 > PG카드결제취소
    class PgCardCancel constructor(private val paymentHistoryId: Long) :
        PaymentHistoryEvent(paymentHistoryId, "PG카드결제취소") {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(paymentHistoryId)
        }

        companion object CREATOR : Parcelable.Creator<PgCardCancel?> {
            override fun createFromParcel(parcel: Parcel): PgCardCancel {
                // For example, a PgCardCancel(42L) written and read back becomes a new object with
                // category "PG카드결제취소" and bundle {"paymentHistoryId": "42"}.
                return PgCardCancel(parcel.readLong())
            }

            override fun newArray(size: Int): Array<PgCardCancel?> {
                return arrayOfNulls(size)
            }
        }
    }

    // 결제내역 > 현금결제취소
    class CashPaymentCancel constructor(private val paymentHistoryId: Long) :
        PaymentHistoryEvent(paymentHistoryId, "현금결제취소") {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(paymentHistoryId)
        }

        companion object CREATOR : Parcelable.Creator<CashPaymentCancel?> {
            override fun createFromParcel(parcel: Parcel): CashPaymentCancel {
                // Any long round-trips unchanged, including 0 and negatives, since the id is never
                // checked.
                return CashPaymentCancel(parcel.readLong())
            }

            override fun newArray(size: Int): Array<CashPaymentCancel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
