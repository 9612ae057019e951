/*
 * Shows a captured image full size under a toolbar and offers a retake that leads back to the
 * guide screen. The screen is tracked in onCreate and its layout is inflated in onCreateView. All
 * other wiring happens in onActivityCreated: the toolbar, the presenter's lifecycle observers and
 * stream bindings, then the image load from the navigation args. The presenter and the Glide
 * helper are created lazily on first use, so an activity must be attached at that moment.
 */
package app.cyvolia.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.CyvoLiaCameraBinding // was databinding.FragmentCyvoLiaImageDetailBinding
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.base.AgentFragmentComponent
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.glide.GlideHelper
import com.melvarel.agentapp.v3.common.service.AppScreen
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment
import net.fenvinex.android.architecture.redux.UiAction
import net.fenvinex.android.lastmile.common.common.service.DialogManager

class CyvoLiaImageDetailFragment : ReduxFragment() {
  /**
   * Bound from the fragment's root view, so it can only be read after onCreateView has returned a
   * view.
   */
  private val binding by viewBinding<CyvoLiaImageDetailFragment, CyvoLiaCameraBinding> { fragment: Fragment ->
    CyvoLiaCameraBinding.bind(fragment.requireView())
  }

  private val presenter by lazy {
    val activity = requireActivity()
    AgentFragmentComponent.DelegatingFragmentComponent<Unit>(
      this,
      DialogManager.create(activity as AppCompatActivity),
      (activity.application as AgentApplication).injector,
    )
  }

  private val glide by lazy { GlideHelper.withFragment(this) }

  /**
   * Holds the bindings from the last onActivityCreated, so that a repeated call disposes of them
   * before binding again.
   */
  private var disposable: Disposable? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AppScreen.SafetyPhotoDetailScreen.track(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return inflater.inflate(R.layout.fragment_safety_helmet_image_detail, container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    (activity as AppCompatActivity).apply {
      setSupportActionBar(binding.toolbar)
      supportActionBar?.apply {
        setDisplayShowTitleEnabled(true)
        setDisplayShowHomeEnabled(true)
        setDisplayHomeAsUpEnabled(true)
        setTitle(null)
      }
    }
    presenter.run {
      lifecycle.addObserver(reduxDelegate)
      lifecycle.addObserver(stateView)
      // The handler is started with a Unit global state and the merged events of the delegate, the
      // state view and the presenter before its extras and state are bound.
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

    // The image URL comes only from the navigation args. Opening this screen without
    // CyvoLiaImageDetailArgs leaves nothing to load.
    glide.load(getNavigationArgs(CyvoLiaImageDetailArgs::class.java).url)
      .override(840, 1120)
      .placeholder(R.drawable.placeholder_profile_large)
      .error(R.drawable.placeholder_profile_large)
      .into(binding.cyvoLiaImageView)
    // Retake dispatches a result that finishes the activity first and the route to the guide
    // screen second, in that order.
    binding.retakeButton.setOnClickListener {
      dispatch(UiAction.ActivityResult(finishActivity = true))
      dispatch(Route.CyvoLiaImageGuideRoute())
    }
  }
}
