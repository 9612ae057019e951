/*
 * The fields are private and exposed through hand-written getters named in Java bean style
 * (getCountryName, isToIndex). equals and toString still use both fields.
 */
package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

/**
 * A nationality the insurance form offers. toIndex marks the ones listed first, above the rest.
 */
data class NationalityDto(
    private val countryName: String,
    private val toIndex: Boolean
) : Serializable {

    fun getCountryName(): String = countryName

    fun isToIndex(): Boolean = toIndex
}
