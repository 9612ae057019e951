// Stand-in for the Naver Map SDK's MapFragment: a fragment that holds a MapView made with the given options
// and hands out its NaverMap.
package com.naver.maps.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class MapFragment : Fragment() {

    private var mapView: MapView? = null
    private val pendingCallbacks = mutableListOf<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("DEPRECATION")
        val options = arguments?.getSerializable(ARG_OPTIONS) as? NaverMapOptions ?: NaverMapOptions()
        return MapView(requireContext(), options).also { mapView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val created = view as MapView
        pendingCallbacks.forEach { created.getMapAsync(it) }
        pendingCallbacks.clear()
        NaverMapSdk.getInstance(requireContext()).authorize()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapView = null
    }

    // Callbacks asked for before the view exists wait for it.
    fun getMapAsync(callback: OnMapReadyCallback) {
        mapView?.getMapAsync(callback) ?: pendingCallbacks.add(callback)
    }

    companion object {
        private const val ARG_OPTIONS = "com.naver.maps.map.NaverMapOptions"

        @JvmStatic
        fun newInstance(options: NaverMapOptions): MapFragment = MapFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_OPTIONS, options) }
        }
    }
}
