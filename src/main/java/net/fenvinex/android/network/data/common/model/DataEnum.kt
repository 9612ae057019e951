/*
 * Implemented by enums whose wire value is code, not name.
 */
package net.fenvinex.android.network.data.common.model

/**
 * A data-API enum travels as its code (DataEnumAdapter), not as its constant name.
 */
interface DataEnum {
    val code: String
}
