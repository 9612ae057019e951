package com.melvarel.agentapp.v3.common.service.kis.model

enum class CashReceiptType(val code: String) {
    PERSONAL("personal"),
    BUSINESS("business");

    companion object {
        /**
         * Matches the code exactly and case-sensitively, returning null when nothing matches.
         */
        fun findByCode(code: String): CashReceiptType? = values().firstOrNull {
            it.code == code
        }
    }
}
