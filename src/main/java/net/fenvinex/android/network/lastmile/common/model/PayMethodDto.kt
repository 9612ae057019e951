/*
 * Method of a recorded payment. Card payments are named CREDITCARD here.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class PayMethodDto {
    CASH,
    CREDITCARD,
    CREDIT,
    TRANSFER
}
