/*
 * Dagger module that builds the map screen's collaborators around OrderMapFragment, which it also
 * wraps in a ContextDelegate. createOrderMap uses two remote flags and the stored map type to pick
 * KakaoOrderMap or OrderMapNaverImpl, both drawn into mapFrame. The navigation selector reaches
 * the activity through the fragment and joins its lifecycle.
 */
package com.melvarel.agentapp.v3.component.map.single

import dagger.Module
import dagger.Provides
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.MapScreenBinding
import com.melvarel.agentapp.R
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
class MapComponentFactory {

    /**
     * The lambda defers binding the container view until KakaoOrderMap calls it; the !! throws if
     * the delegate has no container view then.
     */
    private fun createKakaoOrderMap(experimentConfig: ExperimentConfig, contextDelegate: ContextDelegate): MapController {
        return KakaoOrderMap(contextDelegate.getContext(), experimentConfig, getParentViewGroup = {
            MapScreenBinding.bind(contextDelegate.getContainerView()!!).mapFrame
        })
    }

    /**
     * Unlike the Kakao path, it receives the fragment manager and the mapFrame id rather than a
     * parent view.
     */
    private fun createNaverOrderMap(
        experimentConfig: ExperimentConfig,
        userInfo: UserInfo,
        contextDelegate: ContextDelegate
    ): MapController {
        return OrderMapNaverImpl(
            contextDelegate.getContext(),
            contextDelegate.getFragmentManager(),
            userInfo,
            experimentConfig,
            R.id.mapFrame,
        )
    }

    @Provides
    fun createOrderMap(
        experimentConfig: ExperimentConfig,
        remoteConfig: RemoteConfig,
        userInfo: UserInfo,
        localConfig: AppPreferences,
        contextDelegate: ContextDelegate
    ) :MapController{
        // Both flags on: the stored mapType decides. Otherwise the condition amounts to Naver
        // enabled or Daum disabled, so Naver on, Daum off gives Naver, both off gives Naver too,
        // and only Naver off with Daum on reaches Kakao.
        val mapController = if(remoteConfig.isNaverMapEnabled() && remoteConfig.isDaumMapEnabled() ){
            //둘다 켜져있고 어느하나라도 원할때
            when(localConfig.mapType){
                MapType.DAUM -> createKakaoOrderMap(experimentConfig, contextDelegate)
                MapType.NAVER ->  createNaverOrderMap(experimentConfig, userInfo, contextDelegate)
            }

        } else if (remoteConfig.isNaverMapEnabled() && !remoteConfig.isDaumMapEnabled() || remoteConfig.isNaverMapEnabled() || !remoteConfig.isDaumMapEnabled()){
            //네이버 맵이 켜져있거나 다음 맵이 꺼져있을때 naver
            createNaverOrderMap(experimentConfig, userInfo, contextDelegate)
        } else {
            //DAUM
            createKakaoOrderMap(experimentConfig, contextDelegate)
        }
        return  mapController
    }

    @Provides
    fun createLocationTracker(
        activity: AppCompatActivity,
        locationProgressCreator: LocationProgressCreator,
        orderMapFragment: OrderMapFragment,
    ): LocationTracker = LocationTracker(activity, locationProgressCreator, orderMapFragment)

    @Provides
    fun createNavigationSelector(
        fragment: OrderMapFragment,
        navigationService: NavigationLauncher,
        localConfig: AppPreferences,
    ): NavigationSelector {
        // The activity and startActivity lambdas go through the fragment on each call, so
        // requireActivity throws if the selector uses them while the fragment is detached.
        return NavigationSelector(
            { fragment.requireActivity() },
            { fragment.startActivity(it) },
            navigationService,
            localConfig,
        ).also {
            fragment.lifecycle.addObserver(it)
        }
    }

    /**
     * Shared by createOrderMap and its helpers for context, fragment manager and container view.
     */
    @Provides
    fun createContextDelegate(fragment: OrderMapFragment): ContextDelegate = ContextDelegate.createFragmentDelegate(fragment)
}
