/*
 * ALL lets every partner's orders pass, while FRIENDS_ONLY narrows them.
 */
package net.fenvinex.android.network.lastmile.common.model

/** Which partners' orders the partner filter lets through. Wire names are not known from the code. */
enum class OrderFilterOptionDto {
    ALL,
    FRIENDS_ONLY
}
