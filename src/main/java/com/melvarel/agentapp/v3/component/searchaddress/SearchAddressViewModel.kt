/*
 * Turns a JSON address string into an AddressDto kept in MvRx State, with coordinates from a
 * Geocoder. searchAddress runs parseAddress through execute, so State.addressAsync moves through
 * Loading to Success or Fail. parseAddress decodes a DaumAddress, takes lot and building numbers
 * from the last word of each address, and then geocodes. The companion factory builds the Geocoder
 * from the hosting fragment's context and passes it to the assisted factory.
 */
package com.melvarel.agentapp.v3.component.searchaddress

import android.location.Geocoder
import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Observable
import net.fenvinex.android.network.lastmile.common.model.AddressDto
import net.fenvinex.android.network.lastmile.common.model.LatLngDto
import java.util.Locale

class SearchAddressViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    @Assisted private val geocoder: Geocoder
) : MvRxViewModel<State>(initialState) {

    /**
     * Expects the raw JSON string produced by the address search page.
     */
    fun searchAddress(address: String) = withState {
        if (it.addressAsync is Loading) {
            // A search request is already in flight.
            return@withState
        }

        // Parsing and geocoding run when execute subscribes, so their errors reach the async
        // state.
        Observable.defer { parseAddress(address) }.execute {
            this.copy(addressAsync = it)
        }
    }

    /**
     * Stores the value as State.progress, separate from the address search state.
     */
    fun setProgress(progress: Int) {
        setState { copy(progress = progress) }
    }

    private fun applyGeocodedLatLng(addressDto: AddressDto, bunjiAddress: String): AddressDto {
        // Asks for at most one match; any exception thrown here fails the search, because parsing
        // runs inside the deferred Observable.
        val addressList = geocoder.getFromLocationName(bunjiAddress, 1)
        // A null or empty result returns the DTO without latLng, so an address that cannot be
        // geocoded still succeeds.
        if (addressList.isNullOrEmpty()) {
            return addressDto
        }

        require(addressList.isNotEmpty()) { "Geocode data is null" }
        val latitude = addressList[0].latitude
        val longitude = addressList[0].longitude
        // Sets latLng on the same instance that was passed in, so callers can ignore the return
        // value.
        addressDto.latLng = LatLngDto(latitude, longitude)

        return addressDto
    }

    private fun parseAddress(address: String): Observable<AddressDto> {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        // Malformed JSON throws from fromJson, and a JSON null becomes this exception; either way
        // the Observable fails.
        val daumAddress = moshi.adapter(DaumAddress::class.java).fromJson(address)
            ?: throw Exception("failed parsing on search address")

        val cityDo = daumAddress.siDo
        val gungu = daumAddress.siGunGu
        // When bname1 is present it becomes eupMyunDong and bname becomes ri, so bname1 "X" with
        // bname "Y" gives eupMyunDong "X" and ri "Y"; otherwise bname is the dong and ri stays
        // null.
        val eupMyunDong = if (daumAddress.eupMyun.isNotEmpty()) {
            daumAddress.eupMyun
        } else {
            daumAddress.dongRi
        }
        val ri = if (daumAddress.eupMyun.isNotEmpty()) {
            daumAddress.dongRi
        } else {
            null
        }

        // Prefers jibunAddress and falls back to autoJibunAddress; splitting an empty string gives
        // one empty word, so the list below always has a last element.
        val jibunAddressToParse = when {
            daumAddress.bunjiAddress.isNotEmpty() -> daumAddress.bunjiAddress
            daumAddress.autoBunjiAddress.isNotEmpty() -> daumAddress.autoBunjiAddress
            else -> ""
        }.split(" ")

        var bunjiFirstNo: String? = null
        var bunjiSecondNo: String? = null
        // The lot number is the last word: "123-4" gives first "123" and second "4", while "123"
        // gives first "123" and second null; with both addresses empty, first becomes "" rather
        // than null.
        jibunAddressToParse.let {
            if (it.isNotEmpty()) {
                if (it.last().contains("-")) {
                    bunjiFirstNo = it.last().split("-")[0]
                    bunjiSecondNo = it.last().split("-")[1]
                } else {
                    bunjiFirstNo = it.last()
                }
            }
        }

        val roadAddressData = when {
            daumAddress.roadAddress.isNotEmpty() -> daumAddress.roadAddress
            daumAddress.autoRoadAddress.isNotEmpty() -> daumAddress.autoRoadAddress
            else -> ""
        }.split(" ")

        var buildingFirstNo: String? = null
        var buildingSecondNo: String? = null
        // The same rule gives the building numbers from the last word of the road address.
        roadAddressData.let {
            if (it.isNotEmpty()) {
                if (it.last().contains("-")) {
                    buildingFirstNo = it.last().split("-")[0]
                    buildingSecondNo = it.last().split("-")[1]
                } else {
                    buildingFirstNo = it.last()
                }
            }
        }

        val roadName = daumAddress.roadName

        val zipcode = daumAddress.postcode

        // The geocoding query prefers jibunAddress and then roadAddress, ignoring the auto
        // variants; with neither present, the whole parse fails.
        val bunjiAddress = when {
            daumAddress.bunjiAddress.isNotEmpty() -> daumAddress.bunjiAddress
            daumAddress.roadAddress.isNotEmpty() -> daumAddress.roadAddress
            else -> throw Exception("failed parsing on search address")
        }

        val addressDto = AddressDto().also {
            it.cityDo = cityDo
            it.guGun = gungu
            it.eupMyunDong = eupMyunDong
            it.ri = ri
            it.bunjiFirstNo = bunjiFirstNo
            it.bunjiSecondNo = bunjiSecondNo
            it.buildingFirstNo = buildingFirstNo
            it.buildingSecondNo = buildingSecondNo
            it.roadName = roadName
            it.zipcode = zipcode
        }

        // 지번, 측면주소가 있어야 LatLng 도 있다고 가정.
        applyGeocodedLatLng(addressDto, bunjiAddress)

        // Any coordinates were already set on this DTO by applyGeocodedLatLng.
        return Observable.just(addressDto)
    }

    /**
     * Dagger generates this factory; the fragment exposes it as viewModelFactory so the geocoder
     * can be supplied at creation.
     */
    @AssistedFactory
    interface SearchAddressViewModelFactory {
        fun create(initialState: State, geocoder: Geocoder): SearchAddressViewModel
    }

    companion object : MvRxViewModelFactory<SearchAddressViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): SearchAddressViewModel? {
            // Requires a fragment context whose fragment is a SearchAddressFragment; any other
            // context makes the cast throw.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as SearchAddressFragment
            val viewModelFactory = fragment.viewModelFactory
            val geocoder = Geocoder(fragment.requireContext(), Locale.getDefault())
            return viewModelFactory.create(state, geocoder)
        }
    }
}
