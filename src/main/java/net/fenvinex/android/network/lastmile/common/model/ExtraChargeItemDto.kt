/*
 * Charge entry pairing a title with a money amount, with both fields set after construction;
 * equals and hashCode compare both fields, so entries with equal values match as set or map keys.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

import java.io.Serializable

class ExtraChargeItemDto : Serializable {

    /**
     * Both properties are lateinit, so reading either one before it is set throws, and so do
     * equals, hashCode and toString.
     */
    @Json(name = "title")
    lateinit var title: String

    @Json(name = "charge")
    lateinit var charge: MoneyDto

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as ExtraChargeItemDto

        if (title != other.title) return false
        if (charge != other.charge) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + charge.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExtraChargeItemDto(title='$title', charge=$charge)"
    }
}
