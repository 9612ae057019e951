/*
 * Lists license regions in two forms, each with a code string: a text form and a two-digit number
 * form. UIJEONGBU has only a number form. The companion groups the constants into two lists, and
 * fromCode maps a code back to its constant.
 */
package com.melvarel.agentapp.v3.component.driverlicense

enum class LicenseRegion(val code: String) {
    SEOUL("서울"),
    SEOUL_NUMBER("11"),
    BUSAN("부산"),
    BUSAN_NUMBER("12"),
    GYEONGGI("경기"),
    GYEONGGI_NUMBER("13"),
    GANGWON("강원"),
    GANGWON_NUMBER("14"),
    CHUNGBUK("충북"),
    CHUNGBUK_NUMBER("15"),
    CHUNGNAM("충남"),
    CHUNGNAM_NUMBER("16"),
    JEOLBUK("전북"),
    JEOLBUK_NUMBER("17"),
    JEOLNAM("전남"),
    JEOLNAM_NUMBER("18"),
    GYEONGBUK("경북"),
    GYEONGBUK_NUMBER("19"),
    GYEONGNAM("경남"),
    GYEONGNAM_NUMBER("20"),
    JEJU("제주"),
    JEJU_NUMBER("21"),
    DAEGU("대구"),
    DAEGU_NUMBER("22"),
    INCHEON("인천"),
    INCHEON_NUMBER("23"),
    GWANGJU("광주"),
    GWANGJU_NUMBER("24"),
    DAEJEON("대전"),
    DAEJEON_NUMBER("25"),
    ULSAN("울산"),
    ULSAN_NUMBER("26"),
    /**
     * This constant has no text counterpart, so regionNumbers has 17 entries while regions has 16.
     */
    UIJEONGBU_NUMBER("28");

    companion object {

        // Regions identified by their name
        val regions = listOf(
            SEOUL, BUSAN, GYEONGGI, GANGWON, CHUNGBUK, CHUNGNAM, JEOLBUK, JEOLNAM, GYEONGBUK, GYEONGNAM, JEJU, DAEGU,
            INCHEON, GWANGJU, DAEJEON, ULSAN
        )
        // Regions identified by their numeric code
        val regionNumbers = listOf(
            SEOUL_NUMBER, BUSAN_NUMBER, GYEONGGI_NUMBER, GANGWON_NUMBER, CHUNGBUK_NUMBER, CHUNGNAM_NUMBER,
            JEOLBUK_NUMBER, JEOLNAM_NUMBER, GYEONGBUK_NUMBER, GYEONGNAM_NUMBER, JEJU_NUMBER, DAEGU_NUMBER, INCHEON_NUMBER,
            GWANGJU_NUMBER, DAEJEON_NUMBER, ULSAN_NUMBER, UIJEONGBU_NUMBER
        )

        /**
         * Searches all constants in order, so it matches either form. An unknown code returns
         * null: "28" gives UIJEONGBU_NUMBER, while "99" gives null.
         */
        fun fromCode(code: String) = values().find { it.code == code }
    }
}
