/*
 * True only for a string that is non-null and has at least one character.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

internal object NonEmptyStringPredicate {
    fun isNotEmpty(str: String?) = !str.isNullOrEmpty()
}
