package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

/**
 * An address as the agent enters it (address search, my info). Every part may be absent; the
 * search screen fills the parts one by one and then the geocoded latLng.
 */
data class AddressDto(
    var cityDo: String? = null,
    var guGun: String? = null,
    var eupMyunDong: String? = null,
    var ri: String? = null,
    var bunjiFirstNo: String? = null,
    var bunjiSecondNo: String? = null,
    var roadName: String? = null,
    var buildingFirstNo: String? = null,
    var buildingSecondNo: String? = null,
    var detailAddress: String? = null,
    var zipcode: String? = null,
    var latLng: LatLngDto? = null
) : Serializable
