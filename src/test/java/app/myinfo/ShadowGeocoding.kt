/*
 * Stands in for Geocoder's name lookup in the tests that list this shadow in their Config,
 * answering from a fixed table.
 */
package app.myinfo

import android.location.Address
import android.location.Geocoder
import java.util.Locale
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The phone's geocoding service, which Robolectric's host lacks (Geocoder's blocking lookup times out): it finds the
 * places in [places] by their lot-number address.
 */
@Implements(Geocoder::class)
class ShadowGeocoding {
    companion object {
        val places = mapOf("서울특별시 강남구 역삼동 737" to (37.5006 to 127.0364))
    }

    /**
     * An unknown name gives an empty list. A known name gives one Address cut down to maxResults,
     * so a maxResults of 0 gives none.
     */
    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int): List<Address> =
        places[locationName]?.let { (lat, lng) ->
            listOf(Address(Locale.KOREA).apply { latitude = lat; longitude = lng })
        }.orEmpty().take(maxResults)
}
