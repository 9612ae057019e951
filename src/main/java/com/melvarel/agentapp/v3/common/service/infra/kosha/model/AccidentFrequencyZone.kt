/*
 * Holds one zone as an id, name, centre coordinates and integer radius, with companion constants
 * naming its table and columns.
 */
package com.melvarel.agentapp.v3.common.service.infra.kosha.model

data class AccidentFrequencyZone(
        var id: String,
        var name: String,
        var latitude : Double,
        var longitude : Double,
        var radius : Int
) {
    companion object {

        /**
         * Each FIELD_ constant spells its property's name exactly, so the column names and the
         * constructor parameters match one for one.
         */
        const val TABLE_NAME = "accident_frequency_zone"

        /* Table Field 정보 */
        const val FIELD_ID = "id"
        const val FIELD_NAME = "name"
        const val FIELD_LATITUDE = "latitude"
        const val FIELD_LONGITUDE = "longitude"
        const val FIELD_RADIUS = "radius"

    }
}
