/*
 * Builds topic names from an account: null gives all and anonymous; partnerId 7 gives all and
 * company_7.
 */
@file:JvmName("AccountKt")

package com.melvarel.agentapp.v3.common.model

private val DEFAULT_TOPICS = setOf("all")
private val ANONYMOUS_TOPICS = DEFAULT_TOPICS + setOf("anonymous")

fun Account?.createTopics(): Set<String> {
    return DEFAULT_TOPICS + (this?.let { setOf("company_${it.partnerId}") } ?: ANONYMOUS_TOPICS)
}
