/*
 * Shows a photo guide and lets the user go on to the camera only after ticking a confirmation
 * check. In onCreate the screen is tracked, and onCreateView inflates its layout. In
 * onActivityCreated the toolbar gets a titled action bar, the presenter's redux delegate and state
 * view are attached to the lifecycle, the handler is started and its streams are bound. The take
 * button is the only input, and it dispatches either a route or a toast.
 */
package app.cyvolia.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.GuideBinding // was databinding.FragmentCyvoLiaImageGuideBinding
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.base.AgentFragmentComponent
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.service.AppScreen
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment
import net.fenvinex.android.architecture.redux.UiAction
import net.fenvinex.android.lastmile.common.common.service.DialogManager

class CyvoLiaImageGuideFragment : ReduxFragment() {
  private val binding by viewBinding<CyvoLiaImageGuideFragment, GuideBinding> { fragment: Fragment ->
    GuideBinding.bind(fragment.requireView())
  }

  private val presenter by lazy {
    val activity = requireActivity()
    AgentFragmentComponent.DelegatingFragmentComponent<Unit>(
      this,
      DialogManager.create(activity as AppCompatActivity),
      (activity.application as AgentApplication).injector,
    )
  }

  /**
   * Replaced on each onActivityCreated after the previous bindings are disposed, so repeated calls
   * do not leave two sets of bindings alive.
   */
  private var disposable: Disposable? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AppScreen.CyvoLiaGuideScreen.track(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return inflater.inflate(R.layout.fragment_safety_helmet_image_guide, container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    (activity as AppCompatActivity).apply {
      setSupportActionBar(binding.toolbar)
      supportActionBar?.apply {
        setDisplayShowTitleEnabled(true)
        setDisplayShowHomeEnabled(true)
        setDisplayHomeAsUpEnabled(true)
        // The title comes from a string resource, unlike the detail screen, which clears its
        // title.
        setTitle(R.string.safety_helmet_guide_title)
      }
    }
    presenter.run {
      lifecycle.addObserver(reduxDelegate)
      lifecycle.addObserver(stateView)
      extraHandler.start(
        GlobalState(Unit),
        Observable.mergeArray(reduxDelegate.events, stateView.events, events)
      )
      disposable?.dispose()
      disposable = CompositeDisposable(
        reduxDelegate.bind(extraHandler.extras),
        stateView.bind(extraHandler.state)
      )
    }
    // Moves on to the camera only after the guide has been confirmed.
    binding.takeButton.setOnClickListener {
      // The if is evaluated before the outer dispatch. When the box is checked, the
      // finish-activity result is dispatched first and the camera route second. When it is
      // unchecked, only a toast with the error text is dispatched and the screen stays open.
      dispatch(
        if (binding.guideCheck.isChecked) {
          dispatch(UiAction.ActivityResult(finishActivity = true))
          Route.CyvoLiaImageCameraRoute()
        } else {
          UiAction.Toast(getString(R.string.safety_helmet_guide_error))
        }
      )
    }
  }
}
