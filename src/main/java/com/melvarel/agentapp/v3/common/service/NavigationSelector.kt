/*
 * Sends the user to turn-by-turn navigation toward a named coordinate. It uses the navigation type
 * saved in preferences when that type is set and available. Otherwise it resets the preference to
 * ANY and shows a chooser dialog with one radio button and one install button per app type.
 * `activeSelector` is shared between `navigate`, the dialog's dismiss listener and `onStart`: it
 * blocks a second dialog and lets availability be refreshed while the dialog is open.
 */
package com.melvarel.agentapp.v3.common.service

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.melvarel.agentapp.R
import app.ui.binding.MapAppChooserBinding
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.common.model.NavigationType

/**
 * `requireActivity` is called each time an activity is needed, not once at construction, so each
 * call uses whatever activity the lambda returns at that moment.
 */
class NavigationSelector(
    private val requireActivity: () -> Activity,
    private val startActivity: (Intent) -> Unit,
    private val navigationService: NavigationLauncher,
    private val localConfig: AppPreferences,
) : LifecycleObserver {

    /**
     * Non-null exactly from just after `dialog.show()` until the dialog is dismissed.
     */
    private var activeSelector: SelectorView? = null

    /**
     * 이름, 좌표, 번들을 받아 저장된 네비게이션 앱으로 안내하거나 선택 다이얼로그를 보여줍니다.
     */
    fun navigate(name: String, latitude: Double, longitude: Double, bundle:Bundle) {
        val current = localConfig.navigation
        // `ANY` means no fixed choice. A saved type that is no longer available falls through to
        // the chooser instead of failing to launch.
        if (current !== NavigationType.ANY && navigationService.isAvailable(current)) {
            navigationService.navigate(requireActivity(), name, latitude, longitude, bundle, current)
            return
        }

        // 기존 설정된 네비게이션 앱이 사라진 경우나 ANY 인 경우
        // 설정을 ANY로 되돌리고 SelectorDialog를 표시한다.
        localConfig.navigation = NavigationType.ANY

        // 이미 다이얼로그가 표시된 상태면 건너뜀
        if (activeSelector != null) {
            return
        }
        showSelectorDialog(name, latitude, longitude, bundle)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // When the object is registered as an observer, an open chooser is refreshed on each
        // start. An app installed through an install button then becomes selectable on return. No
        // `preSelectedNav` is passed, so the current selection is kept only if that app is still
        // available.
        activeSelector?.update(
            navigationService.isAvailable(NavigationType.KAKAO_NAVI),
            navigationService.isAvailable(NavigationType.KAKAO_MAP),
            navigationService.isAvailable(NavigationType.TMAP),
            navigationService.isAvailable(NavigationType.WARREN),
        )
    }

    private fun showSelectorDialog(name: String, latitude: Double, longitude: Double, bundle:Bundle) {
        val ctx = ContextHelper.wrapContext(requireActivity())
        // Each install button opens the market intent that `navigationService` builds for its
        // type.
        val selectorView = SelectorView.FACTORY.create(ctx) {
            startActivity(navigationService.getMarketIntent(it))
        }
        // This runs before `selectionListener` is set, so the initial selection fires no callback.
        // The positive button's first state is set in the show listener instead.
        selectorView.update(
            navigationService.isAvailable(NavigationType.KAKAO_NAVI),
            navigationService.isAvailable(NavigationType.KAKAO_MAP),
            navigationService.isAvailable(NavigationType.TMAP),
            navigationService.isAvailable(NavigationType.WARREN),
            localConfig.prevSelectedNavigation)

        val dialog = ContextHelper.initialize(requireActivity()) {
            setTitle(R.string.navi_selector_title)
            setView(selectorView.containerView)
            setPositiveButton(R.string.navi_selector_positive) { _, _ ->
                val selected = selectorView.selectedType
                if (null != selected) {
                    localConfig.prevSelectedNavigation = selected
                    if (selectorView.isSaveToPrefChecked) {
                        localConfig.navigation = selected
                    }
                    navigationService.navigate(requireActivity(), name, latitude, longitude, bundle, selected)
                }
            }
            setNegativeButton(R.string.close)
            setCancelable(true)
        }
        // Clearing here lets the next `navigate` call open a new dialog after any close, cancel or
        // confirm.
        dialog.setOnDismissListener {
            activeSelector = null
        }
        // Enables confirming only if `update` already picked an available, previously chosen app.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled =
                selectorView.selectedType != null
        }
        dialog.show()
        // From now on, each change of selection toggles the positive button. For example, an
        // `onStart` refresh that makes the selected app unavailable sets the selection to null and
        // disables confirming.
        selectorView.selectionListener = {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = it != null
        }
        activeSelector = selectorView
    }

    private class SelectorView(
        val containerView: View,
        private val onInstallButtonClickedListener: (NavigationType) -> Unit,
    ) {
        /**
         * The `init` block reads `binding`, so binding actually happens during construction.
         */
        private val binding: MapAppChooserBinding by lazy { MapAppChooserBinding.bind(containerView) }

        var selectedType: NavigationType? = null
            /**
             * The listener fires only when the value changes. Repeated assignments of the same
             * type from `update` or the check listener notify once.
             */
            private set(value) {
                if (field != value) {
                    field = value
                    selectionListener?.invoke(value)
                }
            }

        val isSaveToPrefChecked: Boolean
            get() = binding.saveToPrefCheckbox.isChecked

        var selectionListener: ((NavigationType?) -> Unit)? = null

        init {
            binding.kakaoNaviInstallButton.setOnClickListener {
                onInstallButtonClickedListener(NavigationType.KAKAO_NAVI)
            }
            binding.kakaoMapInstallButton.setOnClickListener {
                onInstallButtonClickedListener(NavigationType.KAKAO_MAP)
            }
            binding.tmapInstallButton.setOnClickListener {
                onInstallButtonClickedListener(NavigationType.TMAP)
            }
            binding.warrenInstallButton.setOnClickListener {
                onInstallButtonClickedListener(NavigationType.WARREN)
            }
            // Keeps the four radios mutually exclusive by hand. Only a button becoming checked is
            // handled, so the unchecks below re-enter this listener and return at once.
            val checkListener =
                CompoundButton.OnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
                    if (!isChecked) {
                        return@OnCheckedChangeListener
                    }
                    val type: NavigationType = when (button) {
                        binding.kakaoNaviRadio -> {
                            NavigationType.KAKAO_NAVI
                        }
                        binding.kakaoMapRadio -> {
                            NavigationType.KAKAO_MAP
                        }
                        binding.tmapRadio -> {
                            NavigationType.TMAP
                        }
                        binding.warrenRadio -> {
                            NavigationType.WARREN
                        }
                        else -> {
                            return@OnCheckedChangeListener
                        }
                    }
                    // Re-checking the tapped button changes nothing and fires no callback. Only
                    // the others are unchecked.
                    binding.kakaoNaviRadio.isChecked = (type === NavigationType.KAKAO_NAVI)
                    binding.kakaoMapRadio.isChecked = (type === NavigationType.KAKAO_MAP)
                    binding.tmapRadio.isChecked = (type === NavigationType.TMAP)
                    binding.warrenRadio.isChecked = (type === NavigationType.WARREN)
                    selectedType = type
                }
            binding.kakaoNaviRadio.setOnCheckedChangeListener(checkListener)
            binding.kakaoMapRadio.setOnCheckedChangeListener(checkListener)
            binding.tmapRadio.setOnCheckedChangeListener(checkListener)
            binding.warrenRadio.setOnCheckedChangeListener(checkListener)
        }

        fun update(
            isKakaoNaviAvailable: Boolean,
            isKakaoMapAvailable: Boolean,
            isTmapAvailable: Boolean,
            isWarrenAvailable: Boolean,
            preSelectedNav: NavigationType? = selectedType,
        ) {
            // NOTE: a preselected app that is not available, or ANY, becomes null
            val selected = when (preSelectedNav) {
                NavigationType.KAKAO_NAVI -> if (isKakaoNaviAvailable) NavigationType.KAKAO_NAVI else null
                NavigationType.KAKAO_MAP -> if (isKakaoMapAvailable) NavigationType.KAKAO_MAP else null
                NavigationType.TMAP -> if (isTmapAvailable) NavigationType.TMAP else null
                NavigationType.WARREN -> if (isWarrenAvailable) NavigationType.WARREN else null
                NavigationType.ANY -> null
                null -> null
            }

            binding.kakaoNaviRadio.isChecked = (selected === NavigationType.KAKAO_NAVI)
            binding.kakaoNaviRadio.isEnabled = isKakaoNaviAvailable
            // `INVISIBLE` rather than `GONE` keeps the button's space, so rows stay aligned
            // whether or not an app is installed.
            binding.kakaoNaviInstallButton.visibility =
                if (isKakaoNaviAvailable) View.INVISIBLE else View.VISIBLE
            binding.kakaoMapRadio.isChecked = (selected === NavigationType.KAKAO_MAP)
            binding.kakaoMapRadio.isEnabled = isKakaoMapAvailable
            binding.kakaoMapInstallButton.visibility =
                if (isKakaoMapAvailable) View.INVISIBLE else View.VISIBLE
            binding.tmapRadio.isChecked = (selected === NavigationType.TMAP)
            binding.tmapRadio.isEnabled = isTmapAvailable
            binding.tmapInstallButton.visibility =
                if (isTmapAvailable) View.INVISIBLE else View.VISIBLE
            binding.warrenRadio.isChecked = (selected === NavigationType.WARREN)
            binding.warrenRadio.isEnabled = isWarrenAvailable
            binding.warrenInstallButton.visibility =
                if (isWarrenAvailable) View.INVISIBLE else View.VISIBLE
            selectedType = selected
        }

        companion object FACTORY {
            @SuppressLint("InflateParams")
            fun create(
                context: Context,
                onInstallButtonClickedListener: (NavigationType) -> Unit,
            ): SelectorView {
                // Inflating with a null parent means the layout root's layout params are not
                // applied. The view is sized by the dialog that hosts it via `setView`.
                val layoutInflater = LayoutInflater.from(context)
                return SelectorView(
                    layoutInflater.inflate(
                        R.layout.partial_navi_selector, null, false),
                    onInstallButtonClickedListener)
            }
        }
    }
}
