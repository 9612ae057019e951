/*
 * Hosts the main screen, whose content is one fragment tagged "fragment" inside the drawer layout.
 * On create or new intent, setupReduxComponents registers four handlers as lifecycle observers,
 * merges their events with the activity's own into the view model, and binds the view model's
 * extras and state back to them; showFragment then places the fragment named by the navigation
 * args. The initial state comes from a recent saved bundle, else from the view model's last state.
 * Lifecycle callbacks, the back and menu keys and outside callers turn into dispatched actions,
 * and a daily-gated popup can be shown once auth is ready.
 */
package com.melvarel.agentapp.v3.component.main

import javax.inject.Inject
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.ui.binding.MainDrawerBinding
import app.ui.binding.TemporaryBannerBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.common.model.AppThemeType
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.AuthRequiredService
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.MultiWindowEvent
import com.melvarel.agentapp.v3.common.service.UserInfo
import com.melvarel.agentapp.v3.component.main.State as MainState // MainState = the main screen State
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.mvrx.base.MvRxFragment
import app.ui.widget.DebouncedClickListener
import net.fenvinex.android.architecture.core.BaseFragment
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.InjectableReduxActivity
import net.fenvinex.android.architecture.redux.core.MainViewModel
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import java.util.Calendar
import java.util.Date

class MainActivity : InjectableReduxActivity() {

  companion object {
    /**
     * With newTask the task is cleared and started afresh; otherwise an existing instance is
     * brought to the top and receives the intent through onNewIntent. The extras class loader is
     * set so the parcelable args can be read back.
     */
    @JvmOverloads
    @JvmStatic
    fun createIntent(context: Context, args: MainArgs = MainArgs(), newTask: Boolean = false) =
      Intent(context, MainActivity::class.java)
        .putExtra("navigation_args", args)
        .apply { setExtrasClassLoader(args.javaClass.classLoader) }
        .addFlags(
          if (newTask) Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
          else Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
  }

  @Inject
  internal lateinit var extraHandler: ExtraHandler

  @Inject
  internal lateinit var stateView: StateView

  @Inject
  internal lateinit var busEventHandler: BusEventHandler

  @Inject
  internal lateinit var agentHandler: AgentHandler

  @Inject
  internal lateinit var viewModel: MainViewModel

  @Inject
  internal lateinit var authRequiredService: AuthRequiredService

  @Inject
  internal lateinit var userInfo: UserInfo

  @Inject
  internal lateinit var dialogManager: DialogManager

  @Inject
  internal lateinit var localConfig: AppPreferences

  @Inject
  internal lateinit var experimentConfig: ExperimentConfig

  /**
   * Binds to the content view, so binding may only be read after setContentView in onCreate.
   */
  private val bindingDelegate = viewBinding<MainActivity, MainDrawerBinding>(MainDrawerBinding::bind)
  private val binding: MainDrawerBinding by bindingDelegate

  /**
   * Holds the bindings from the latest setup; they are disposed before a new setup replaces them.
   */
  private var subscriptions: Disposable? = null

  /**
   * True only on a first creation that came from the splash; the next onStart uses it once and
   * clears it.
   */
  private var freshLaunch = false

  private var temporaryPopupEnabled = true

  /**
   * Truncates to local midnight in the default time zone, e.g. 14:30 on some day becomes 00:00 of
   * that day.
   */
  private fun startOfDay(time: Long): Long =
    Calendar.getInstance().apply {
      timeInMillis = time
      set(Calendar.HOUR_OF_DAY, 0)
      set(Calendar.MINUTE, 0)
      set(Calendar.SECOND, 0)
      set(Calendar.MILLISECOND, 0)
    }.timeInMillis

  /**
   * MvRx fragments get their args under "mvrx:arg"; others get them under "navigation_args" with
   * the bundle's class loader taken from the args. If the current fragment is already of the
   * requested class it is kept and given the bundle only when it is a StateRestorer. Otherwise a
   * new instance is built through its no-arg constructor and replaces the content frame.
   */
  private fun showFragment(args: MainArgs.ChildArgs) {
    val currentFragment = supportFragmentManager.findFragmentByTag("fragment") as? BaseFragment
    val bundle = Bundle()
    val key: String
    val navigationArgs: Parcelable?
    if (MvRxFragment::class.java.isAssignableFrom(args.fragmentClass)) {
      key = "mvrx:arg"
      navigationArgs = args.childArgs
    } else {
      key = "navigation_args"
      navigationArgs = args.childArgs
        ?.apply { bundle.classLoader = javaClass.classLoader }
    }
    bundle.putParcelable(key, navigationArgs)
    if (currentFragment != null && currentFragment.javaClass == args.fragmentClass) {
      (currentFragment as? StateRestorer)
        ?.restoreState(bundle)
    } else {
      val newFragment = args.fragmentClass.newInstance() as Fragment
      newFragment.arguments = bundle
      supportFragmentManager.beginTransaction()
        .replace(R.id.contentFrame, newFragment, "fragment")
        .commit()
    }
  }

  private fun restoreState(savedInstanceState: Bundle?): GlobalState<MainState> {
    // A saved state is reused only while it is younger than five minutes.
    val savedState = savedInstanceState?.getSerializable("state") as? MainState
    // The limit is 300,000 ms: a state saved 3 minutes ago is reused, one saved 6 minutes ago is
    // not.
    if (savedState != null && Date().time - savedState.createdAt.time < 5 * 60_000L) {
      return GlobalState(savedState)
    }
    // Falls back to the view model's last state with the drawer reset to IDLE, or to a default
    // state when there is none.
    return GlobalState(
      viewModel.lastState
        ?.subState
        ?.copy(
          drawerState = MainState.DrawerState.IDLE
        ) ?: MainState()
    )
  }

  private fun setupReduxComponents(savedInstanceState: Bundle?) {
    val cycle = lifecycle
    cycle.addObserver(extraHandler)
    cycle.addObserver(stateView)
    cycle.addObserver(busEventHandler)
    cycle.addObserver(agentHandler)
    val initialState = restoreState(savedInstanceState)
    val merged = Observable.mergeArray(
      extraHandler.events,
      stateView.events,
      busEventHandler.events,
      agentHandler.events,
      events
    )
    // The view model is started before the bindings below subscribe to its extras and state.
    viewModel.start(initialState, merged)
    subscriptions?.dispose()
    subscriptions = CompositeDisposable(
      extraHandler.bind(viewModel.extras),
      stateView.bind(viewModel.state)
    )
  }

  private fun shouldShowTemporaryPopup(): Boolean {
    // The popup shows once today's midnight reaches the stored value. After a dismissal with the
    // box checked, that value is midnight seven days ahead, so the popup returns on that day.
    return startOfDay(System.currentTimeMillis()) >= localConfig.periodOfTemporaryDialogHidden
  }

  private fun showTemporaryPopup() {
    if (shouldShowTemporaryPopup()) {
      // Inflated with no parent; the dialog supplies the layout params.
      val popupBinding = TemporaryBannerBinding.bind(ContextHelper.getLayoutInflater(this).inflate(R.layout.dialog_temporary_popup, null, false))
      val popup = ContextHelper.initialize(this) {
        setView(popupBinding.root)
        setCancelable(false)
      }
      popupBinding.closeText.setOnClickListener(
        DebouncedClickListener {
          // Hide the popup for a week when the user asks for it.
          if (popupBinding.periodOfDismissCheckBox.isChecked) {
            // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms ahead, then cut back to that day's
            // midnight.
            localConfig.periodOfTemporaryDialogHidden =
              startOfDay(System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000L)
          }
          popup.dismiss()
          true
        }
      )
      popup.show()
    }
  }

  fun onAuthRequiredReady() {
    if (userInfo.needsCyvoLiaImage()) {
      dispatch(
        MainAction.ShowCyvoLiaImageDialog(R.string.main_safety_helmet_upload_suggestion_message)
      )
    }
    if (temporaryPopupEnabled) {
      showTemporaryPopup()
    }
  }

  /**
   * Acts only while resumed, so calls that arrive when the screen is in the background are
   * dropped.
   */
  fun onResumeCheck() {
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
      dispatch(MainAction.CheckUnreadNotice(false))
    }
  }

  fun onTemporaryEventRequested() {
    dispatch(MainAction.ToggleDrawer)
  }

  override fun applyTheme() {
    super.applyTheme()
    // The theme resource depends on both the stored app theme and the experiment mode, and it is
    // set after the base theme.
    setTheme(
      AppThemeType.ACTIVITY_TRANSLUCENT_STATUS.getResourceId(localConfig.appTheme, experimentConfig.getMode())
    )
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Results are also forwarded so the auth service can react to the screens it launched.
    authRequiredService.onActivityResult(requestCode, resultCode, data)
  }

  override fun onBackPressed() {
    // Back is not passed to super; the dispatched action decides what happens, such as closing the
    // drawer.
    dispatch(MainAction.BackPressed)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_main)
    setSupportActionBar(binding.toolbar)
    supportActionBar?.run {
      setHomeButtonEnabled(false)
      setDisplayHomeAsUpEnabled(true)
    }
    setupReduxComponents(savedInstanceState)
    val args = requireNavigationArgs(MainArgs::class.java)
    // A saved bundle means the activity was recreated rather than freshly launched.
    if (savedInstanceState != null) {
      // CheckAppVersion is dispatched only when the activity is recreated from a saved bundle.
      dispatch(MainAction.CheckAppVersion)
    }
    freshLaunch = savedInstanceState == null && args.fromSplash
    showFragment(args.child)
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      // The menu key opens the drawer but still reaches super.
      dispatch(MainAction.SetState(MainState.DrawerState.START))
    }
    return super.onKeyDown(keyCode, event)
  }

  override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
    super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
    (if (isInMultiWindowMode) MultiWindowEvent.EnterEvent else MultiWindowEvent.ReleaseEvent).send()
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    // Replacing the intent makes the navigation args below come from the new intent.
    setIntent(intent)
    // Passing null skips the saved-bundle branch, so the state is rebuilt from the view model's
    // last state.
    setupReduxComponents(null)
    showFragment(requireNavigationArgs(MainArgs::class.java).child)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    val state = viewModel.lastState
      ?.subState
    if (state != null) {
      // Serialising the state can throw; the failure is reported and the state is not saved, so
      // the activity does not crash.
      try {
        outState.putSerializable("state", state)
      } catch (error: Throwable) {
        ErrorReporter.report("MainActivity", "Failed to save instance state:$state", error)
      }
    }
  }

  override fun onStart() {
    super.onStart()
    authRequiredService.refreshAuthState()
    // Only the first start after a splash launch passes true; freshLaunch is cleared right after.
    dispatch(MainAction.CheckUnreadNotice(freshLaunch))
    freshLaunch = false
    dispatch(MainAction.CheckNewAdjustment)
    dispatch(MainAction.FetchPromotions)
  }
}
