/*
 * Shows the manual order list container: it inflates its own layout and hands the base
 * MiviRioFragment the tab pager views through a ContainerViews object. Submitted orders come from
 * SubmittedOrderManager, which is re-synced on every resume, and the managed and shared lists flow
 * into the view model through updateOrders. The view model's state then drives the counts and
 * urgency labels on one lazily inflated PendingDistanceViewHolder. When experimentStatus is
 * ORIGINAL, a listener stored in standardTimeListener recomputes the urgency labels on each
 * standard time update.
 */
package com.melvarel.agentapp.v3.component.order.list.container.manual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.tabs.TabLayout
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.melvarel.agentapp.R
import app.ui.binding.TabPagerBinding
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.OrderListEvent
import com.melvarel.agentapp.v3.common.service.order.SubmittedOrderManager
import com.melvarel.agentapp.v3.component.order.list.container.common.MiviRioArgs
import com.melvarel.agentapp.v3.component.order.list.container.common.MiviRioFragment
import com.melvarel.agentapp.v3.component.order.list.container.common.MiviRioFragment.ContainerViews
import com.melvarel.agentapp.v3.component.order.list.container.common.PendingDistanceViewHolder
import com.melvarel.agentapp.v3.component.order.list.content.pending.PendingOrderListFragment

import io.reactivex.rxkotlin.subscribeBy

import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto

import app.prefs.select
import app.ui.widget.DebouncedClickListener

import java.util.Date

import javax.inject.Inject

class ManualMiviRioFragment : MiviRioFragment<State>() {

  @Inject lateinit var submittedOrderManager: SubmittedOrderManager

  @Inject lateinit var viewModelFactory: ManualMiviRioViewModel.Factory

  /**
   * The binding calls requireView, so it can only be read while the fragment's view exists.
   */
  private val binding: TabPagerBinding by viewBinding<ManualMiviRioFragment, TabPagerBinding> { fragment: Fragment ->
    TabPagerBinding.bind(fragment.requireView())
  }

  override val stateBindings = ManualMiviRioStateProperties.INSTANCE

  override val viewModel: ManualMiviRioViewModel by fragmentViewModel()

  /**
   * Non-null only while experimentStatus is ORIGINAL; when it is null, standard time updates reach
   * only the base class.
   */
  private var standardTimeListener: ((Date) -> Unit)? = null

  override fun createSubmittedFragment(): Fragment = PendingOrderListFragment()

  /**
   * Every read returns the same containerView instance.
   */
  override val submittedBinding: PendingDistanceViewHolder get() = containerView

  /**
   * The getters on orderListActions read binding, so the base class may use these views only while
   * the view exists.
   */
  override val containerViews: ContainerViews get() = orderListActions

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_manual_order_list_container, container, false)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Subscribed in onCreate, so the subscription lasts until ON_DESTROY and survives view
    // recreation.
    observeSubmittedOrders()
  }

  /**
   * Inflated once with no parent and reused by every submittedBinding read.
   */
  private val containerView: PendingDistanceViewHolder by lazy { PendingDistanceViewHolder.inflate(layoutInflater, null) }

  override fun bindClickListeners() {
    super.bindClickListeners()
    binding.settingsButton.setOnClickListener(DebouncedClickListener {
      navigate(Route.ApplicationSettingsRoute())
      OrderListEvent.SettingsEvent.send()
      true
    })
  }

  /**
   * A null data value passes null for both managed and shared lists to updateOrders. Stream errors
   * go to CrashReporter.invokeCrash.
   */
  private fun observeSubmittedOrders() {
    submittedOrderManager.stateStreamFor(this)
      .select(SubmittedListDataProperty)
      .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
      .subscribeBy(onError = CrashReporter::invokeCrash) { (data) ->
        viewModel.updateOrders(data?.managedOrders, data?.sharedOrders)
      }
  }

  private fun refreshSubmittedOrders() {
    submittedOrderManager.sync()
  }

  override fun onResume() {
    super.onResume()
    // Syncing on each resume refreshes the submitted orders whenever the screen returns to the
    // foreground.
    refreshSubmittedOrders()
  }

  override fun onStandardTimeUpdated(standardTime: Date) {
    super.onStandardTimeUpdated(standardTime)
    // Forwards the time to the urgency listener after the base handling, if a listener is set.
    standardTimeListener?.invoke(standardTime)
  }

  override fun setOrderFilteringVisible(visible: Boolean) {
    super.setOrderFilteringVisible(visible)
    // Showing or hiding filtering also shows or hides both the managed and the shared sections.
    submittedBinding.setManagedVisible(visible)
    submittedBinding.setSharedVisible(visible)
  }

  override fun observeViewModel() {
    super.observeViewModel()
    // Submitted order counts are shown only while on duty with the feature granted.
    viewModel.selectSubscribe(
      AgentStatusProperty,
      SubmittedOrderFeatureGrantedProperty,
      SubmittedManagedOrderCountProperty,
      SubmittedSharedOrderCountProperty
    ) { agentStatus, submittedOrders, submittedManagedOrderCount, submittedSharedOrderCount ->
      submittedBinding.bindManagedCount(
        if (agentStatus == AgentStatusDto.ON_DUTY && submittedOrders) submittedManagedOrderCount else null
      )
      // This is the same condition as the managed count, written negated: any status other than
      // ON_DUTY, or a feature that is not granted, binds null for both counts.
      submittedBinding.bindSharedCount(
        if (agentStatus != AgentStatusDto.ON_DUTY || !submittedOrders) null else submittedSharedOrderCount
      )
    }
    // Runs again whenever either factory changes, so it replaces the stored listener and the
    // listener never keeps stale factories.
    viewModel.selectSubscribe(
      SubmittedManagedUrgencyFactoryProperty,
      SubmittedSharedUrgencyFactoryProperty
    ) { submittedManagedUrgencyFactory, submittedSharedUrgencyFactory ->
      if (experimentStatus == ExperimentConfig.AbuseMode.ORIGINAL) {
        // Urgency labels are recomputed on every standard time update.
        val tickListener: (Date) -> Unit = { standardTime ->
          val submittedBinding = submittedBinding
          submittedBinding.managedStatus = submittedManagedUrgencyFactory?.create(standardTime).toUrgencyLevel()
          submittedBinding.sharedStatus = submittedSharedUrgencyFactory?.create(standardTime).toUrgencyLevel()
        }
        // Renders the labels at once with the current time rather than waiting for the next tick;
        // requireNotNull throws if standardTimeSubject has no value yet.
        tickListener(requireNotNull(standardTimeSubject.value))
        // A null factory passes null to toUrgencyLevel for that section on each tick.
        standardTimeListener = tickListener
      } else {
        // Stops further label updates; labels already set are not reset here.
        standardTimeListener = null
      }
    }
  }

  private val orderListActions = object : ContainerViews {

    override val viewPager: ViewPager
      get() = binding.viewPager

    override val tabLayout: TabLayout
      get() = binding.tabLayout

    override val filteringLayout: LinearLayout
      get() = binding.mcashButton

    override val pendingAmountView: TextView
      get() = binding.pendingAmountText

    override val depositAmountView: TextView
      get() = binding.depositAmountText

    override val pickUpDelayText: TextView
      get() = binding.orderStatusText

    override val drawerButton: AppCompatImageButton
      get() = binding.menuButton

    override val searchButton: AppCompatImageButton
      get() = binding.mapButton
  }

  companion object {

    fun newInstance(args: MiviRioArgs) = ManualMiviRioFragment().apply {
      // The args are stored under the key that fragmentViewModel reads to build the initial state.
      arguments = bundleOf("mvrx:arg" to args)
    }
  }
}
