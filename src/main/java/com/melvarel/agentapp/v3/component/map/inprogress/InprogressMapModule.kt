/*
 * Builds the map, navigation and location objects for the in-progress order map fragment through
 * Dagger. Every provider draws on that fragment or its activity, and the ContextDelegate made from
 * the fragment feeds both map factories. createOrderMap picks a Kakao or Naver map from two remote
 * flags, and from the stored map type when both flags are on. The Kakao map is handed a lambda
 * that finds its parent view, while the Naver map is handed the fragment manager and the
 * R.id.mapFrame container id.
 */
package com.melvarel.agentapp.v3.component.map.inprogress

import dagger.Module
import dagger.Provides
import com.melvarel.agentapp.R
import app.ui.binding.MapBottomSheetBinding
import com.melvarel.agentapp.v3.common.model.MapType
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.LocationProgressCreator
import com.melvarel.agentapp.v3.common.service.LocationTracker
import com.melvarel.agentapp.v3.common.service.NavigationLauncher
import com.melvarel.agentapp.v3.common.service.NavigationSelector
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import com.melvarel.agentapp.v3.common.service.UserInfo
import com.melvarel.agentapp.v3.component.map.KakaoOrderMap
import com.melvarel.agentapp.v3.component.map.MapController
import com.melvarel.agentapp.v3.component.map.OrderMapNaverImpl
import net.fenvinex.android.architecture.redux.core.ContextDelegate

@Module
class InprogressMapModule {

    @Provides
    fun createNavigationSelector(
        fragment: InprogressOrderMapFragment,
        navigationService: NavigationLauncher,
        localConfig: AppPreferences
    ): NavigationSelector =
        NavigationSelector(
            requireActivity = fragment::requireActivity,
            startActivity = fragment::startActivity,
            navigationService = navigationService,
            localConfig = localConfig
        ).also {
            // addObserver requires a LifecycleObserver, so the selector receives this fragment's
            // lifecycle events from the moment it is provided.
            fragment.lifecycle.addObserver(it)
        }

    @Provides
    fun createLocationTracker(
        activity: androidx.appcompat.app.AppCompatActivity,
        locationProgressCreator: LocationProgressCreator,
        inprogressOrderMapFragment: InprogressOrderMapFragment
    ): LocationTracker {
        return LocationTracker(activity, locationProgressCreator, inprogressOrderMapFragment)
    }

    @Provides
    fun createContextDelegate(fragment: InprogressOrderMapFragment): ContextDelegate {
        // Both map factories read their context, fragment manager or container view from this
        // delegate, so it must wrap the same fragment.
        return ContextDelegate.createFragmentDelegate(fragment)
    }

    private fun createKakaoMap(
        experimentConfig: ExperimentConfig,
        delegate: ContextDelegate
    ): MapController {
        // The parent view is looked up only when the map calls the lambda, not here. The !! throws
        // if the container view is still null at that call.
        return KakaoOrderMap(
            context = delegate.getContext(),
            experimentConfig = experimentConfig,
            getParentViewGroup = {
                delegate.getContainerView()!!.let(MapBottomSheetBinding::bind).mapFrame
            }
        )
    }

    private fun createNaverMap(
        experimentConfig: ExperimentConfig,
        userInfo: UserInfo,
        delegate: ContextDelegate
    ): MapController {
        // Only the id of the mapFrame container is passed here, unlike the Kakao map, which
        // receives the view itself.
        return OrderMapNaverImpl(
            context = delegate.getContext(),
            fragmentManager = delegate.getFragmentManager(),
            userInfo = userInfo,
            experimentConfig = experimentConfig,
            containerId = R.id.mapFrame
        )
    }

    @Provides
    fun createOrderMap(
        experimentConfig: ExperimentConfig,
        remoteConfig: RemoteConfig,
        userInfo: UserInfo,
        localConfig: AppPreferences,
        contextDelegate: ContextDelegate
    ): MapController {
        return if (remoteConfig.isNaverMapEnabled() && remoteConfig.isDaumMapEnabled()) { // both are enable
            // Used only when both flags are on, so the user's stored choice decides the map.
            when (localConfig.mapType) {
                MapType.DAUM -> createKakaoMap(experimentConfig, contextDelegate)
                MapType.NAVER -> createNaverMap(experimentConfig, userInfo, contextDelegate)
            }
        } else {
            // The condition reduces to "Naver enabled or Daum disabled". A Kakao map results only
            // when Daum is on and Naver is off. With both flags off it still returns a Naver map.
            if (remoteConfig.isNaverMapEnabled() && !remoteConfig.isDaumMapEnabled() || remoteConfig.isNaverMapEnabled() || !remoteConfig.isDaumMapEnabled()) {
                createNaverMap(experimentConfig, userInfo, contextDelegate)
            } else {
                createKakaoMap(experimentConfig, contextDelegate)
            }
        }
    }
}
