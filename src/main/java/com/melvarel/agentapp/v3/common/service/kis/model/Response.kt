/*
 * Parcelable contract identifying a reply's package, uuid, order and transaction type.
 */
package com.melvarel.agentapp.v3.common.service.kis.model

import android.os.Parcelable

interface Response : Parcelable {
    val packageName: String

    val uuid: String

    val orderId: Long

    val transactionType: TransactionType
}
