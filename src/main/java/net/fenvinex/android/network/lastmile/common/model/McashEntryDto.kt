package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable
import java.util.Date

/**
 * One mcash ledger entry. amount is unsigned; entryType tells deposit from withdrawal.
 */
data class McashEntryDto(
    val id: Long,
    val createdAt: Date?,
    val entryType: McashEntryTypeDto,
    val status: McashEntryStatusDto,
    val mainCategory: McashMainCategoryDto,
    val amount: MoneyDto,
    // Tax withheld from a deposit, if any.
    val withholdingTax: MoneyDto?,
    val correspondingName: String?,
    val referenceNumber: String?,
    val description: String?
) : Serializable
