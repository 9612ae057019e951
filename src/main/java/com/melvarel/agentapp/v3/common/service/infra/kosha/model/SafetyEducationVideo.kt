/*
 * Describes one safety education video with its region, name, url and coordinates, plus its table
 * and column names.
 */
package com.melvarel.agentapp.v3.common.service.infra.kosha.model

import com.squareup.moshi.Json

data class SafetyEducationVideo(
        var id: String,
        @Json(name = FIELD_REGION_NAME) var regionName: String,
        var name: String,
        var url : String,
        var latitude : Double,
        var longitude : Double
) {
    companion object {

        const val TABLE_NAME = "safety_education_videos"

        /* Table Field 정보 */
        const val FIELD_ID = "id"
        /**
         * Also used as the Moshi JSON key for regionName, so the column and the JSON field share
         * one name.
         */
        const val FIELD_REGION_NAME = "region_name"
        const val FIELD_NAME = "name"
        const val FIELD_URL = "url"
        const val FIELD_LATITUDE = "latitude"
        const val FIELD_LONGITUDE = "longitude"

    }
}
