/*
 * Plain enum of four location credit states, carrying no DataEnum code.
 */
package net.fenvinex.android.network.data.agent.model

enum class LocationCreditDto {
    CREDIBLE,
    INCREDIBLE,
    INDETERMINATE,
    INVALID
}
