/*
 * Hosts the auto-assigning variant of the order list container: it supplies view-binding views to
 * the base MiviRioFragment, shows counts and urgency for managed and shared submitted orders, and
 * drives an auto-assigning switch. Submitted orders come from SubmittedOrderManager's stream,
 * which is subscribed in onCreate and refreshed in onResume, and go into the view model. State
 * changes observed in observeViewModel are then pushed to the binding and to the
 * PendingDistanceViewHolder. Account updates reach the switch through view model state, and
 * tapping the frame asks the view model to flip the switch, with a progress dialog and toasts
 * driven by the async result.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRx
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.tabs.TabLayout
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.melvarel.agentapp.R
import app.ui.binding.MainTabsBinding
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.common.model.event.AccountUpdatedEvent
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.order.SubmittedOrderManager
import com.melvarel.agentapp.v3.component.order.list.container.common.MiviRioArgs
import com.melvarel.agentapp.v3.component.order.list.container.common.MiviRioFragment
import com.melvarel.agentapp.v3.component.order.list.container.common.MiviRioStateProperties
import com.melvarel.agentapp.v3.component.order.list.container.common.PendingDistanceViewHolder
import com.melvarel.agentapp.v3.component.order.list.content.pending.PendingOrderListFragment
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import app.prefs.select
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.AssigningTypeDto
import java.util.Date

class AutoMiviRioFragment : MiviRioFragment<State>() {

    @Inject lateinit var viewModelFactory: AutoMiviRioViewModel.ViewModelFactory

    @Inject lateinit var progressDialogManager: ProgressDialogManager
    @Inject lateinit var fallbackErrorHandler: ErrorHandler
    @Inject lateinit var toaster: Toaster

    @Inject lateinit var submittedOrderManager: SubmittedOrderManager

    /**
     * The binding is built from the fragment's inflated view by BindingFactory, so it must not be
     * read before onCreateView has returned a view.
     */
    private val binding: MainTabsBinding by viewBinding(BindingFactory())

    /**
     * Each getter reads the binding when it is accessed, so these resolve to the current view
     * rather than to views captured when the object was constructed.
     */
    override val containerViews: MiviRioFragment.ContainerViews = object : MiviRioFragment.ContainerViews {
        override val searchButton: AppCompatImageButton
            get() = binding.mapButton
        override val tabLayout: TabLayout
            get() = binding.tabLayout
        override val pendingAmountView: TextView
            get() = binding.pendingAmountText
        override val drawerButton: AppCompatImageButton
            get() = binding.menuButton
        override val viewPager: ViewPager
            get() = binding.viewPager
        override val pickUpDelayText: TextView
            get() = binding.orderStatusText
        override val filteringLayout: LinearLayout
            get() = binding.mcashButton
        override val depositAmountView: TextView
            get() = binding.depositAmountText
    }

    override val stateBindings: MiviRioStateProperties<State> = AutoMiviRioStateProperties.INSTANCE

    override val viewModel: AutoMiviRioViewModel by fragmentViewModel()

    /**
     * The holder is inflated without a parent on first access and is then reused for the life of
     * this fragment instance, including across view recreations.
     */
    private val presenterLazy: Lazy<PendingDistanceViewHolder> = lazy {
        PendingDistanceViewHolder.inflate(layoutInflater, null)
    }

    override val submittedBinding: PendingDistanceViewHolder
        get() = presenterLazy.value

    // Re-applies the urgency statuses whenever the standard time changes; null when not in use.
    private var standardTimeCallback: ((Date) -> Unit)? = null

    /**
     * Forwards each new standard time to the urgency callback, if the urgency-factory subscription
     * has installed one.
     */
    override fun onStandardTimeUpdated(standardTime: Date) {
        super.onStandardTimeUpdated(standardTime)
        standardTimeCallback?.invoke(standardTime)
    }

    override fun setOrderFilteringVisible(filteringVisible: Boolean) {
        super.setOrderFilteringVisible(filteringVisible)

        // The submitted-order indicators follow the same visibility as the filtering controls.
        submittedBinding.setManagedVisible(filteringVisible)
        submittedBinding.setSharedVisible(filteringVisible)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.apply {
            // Both counts share one gate: they are shown only while ON_DUTY with the feature
            // granted. For example, any other status with 3 managed orders binds null instead of
            // 3.
            selectSubscribe(State::agentStatus, State::submittedOrderFeatureGranted, State::submittedManagedOrderCount, State::submittedSharedOrderCount) { agentStatus, managedOrderFeatureGranted, submittedManagedOrderCount, submittedSharedOrderCount ->
                submittedBinding.bindManagedCount(submittedManagedOrderCount.takeIf { agentStatus == AgentStatusDto.ON_DUTY && managedOrderFeatureGranted })
                submittedBinding.bindSharedCount(submittedSharedOrderCount.takeIf { agentStatus == AgentStatusDto.ON_DUTY && managedOrderFeatureGranted })
            }

            // The frame is clickable only while ON_DUTY. Passing a null listener removes the
            // earlier one when the status changes.
            selectSubscribe(State::accountData) { accountData ->
                binding.autoAssigningFrame.setOnClickListener(
                    if (accountData.agentStatus == AgentStatusDto.ON_DUTY) View.OnClickListener { toggleAutoAssigning() } else null
                )

                binding.autoAssigningSwitchButton.updateAutoSwitch(accountData.assigningType, accountData.agentStatus)
            }

            selectSubscribe(State::submittedManagedUrgencyFactory, State::submittedSharedUrgencyFactory) { managedUrgencyFactory, sharedUrgencyFactory ->

                when (experimentStatus) {
                    // Urgency statuses are applied only in ORIGINAL mode. Any other mode clears
                    // the callback, so onStandardTimeUpdated stops updating the statuses.
                    ExperimentConfig.AbuseMode.ORIGINAL -> {
                        val callback: (Date) -> Unit = { standardTime ->
                            submittedBinding.apply {
                                managedStatus = managedUrgencyFactory?.create(standardTime).toUrgencyLevel()
                                sharedStatus = sharedUrgencyFactory?.create(standardTime).toUrgencyLevel()
                            }
                        }
                        // The callback runs once right away with the current time and is then kept
                        // for later updates. requireNotNull throws if the subject holds no value
                        // yet.
                        callback(requireNotNull(standardTimeSubject.value))
                        standardTimeCallback = callback
                    }
                    else -> standardTimeCallback = null
                }

            }

            // Shows the progress dialog while the request is Loading and dismisses it for every
            // other async state.
            selectSubscribe(State::useAutoAssigningAsync) { async ->
                progressDialogManager.updateProgress(async is Loading)
            }

            // uniqueOnly with this id keeps an already delivered success or failure from being
            // handled again when the subscription is re-made.
            asyncSubscribe(
                State::useAutoAssigningAsync,
                uniqueOnly("use_auto_assigning"),
                onSuccess = { useAutoAssigning ->
                    toaster.show(if (useAutoAssigning) R.string.order_list_auto_assigning_switch_on else R.string.order_list_auto_assigning_switch_off)
                },
                onFail = { fallbackErrorHandler.handle(it) }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks the manager to reload each time the fragment resumes. The results arrive through
        // the stream that was subscribed in onCreate.
        refreshSubmittedOrders()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription is made in onCreate rather than with the view, so it spans view
        // recreations until ON_DESTROY.
        observeSubmittedOrders()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_auto_order_list_container, container, false)
    }

    override fun onAccountUpdated(event: AccountUpdatedEvent) {
        super.onAccountUpdated(event)
        // Reduces the event to the pair of agent status and assigning type, and passes that pair
        // to runIfChanged before the view model is updated.
        event.runIfChanged({ AccountData(it.agentStatus, it.assigningType) }) { accountData ->
            viewModel.updateAccountData(accountData)
        }
    }

    override fun createSubmittedFragment(): Fragment {
        return PendingOrderListFragment()
    }

    private fun SwitchCompat.updateAutoSwitch(assigningType: AssigningTypeDto, agentStatus: AgentStatusDto) {
        // The switch shows on only when the agent is on duty and the assigning type is AUTO. For
        // example, an AUTO account that is not ON_DUTY shows the switch off.
        isChecked = agentStatus == AgentStatusDto.ON_DUTY && assigningType == AssigningTypeDto.AUTO
    }

    private fun ProgressDialogManager.updateProgress(progress: Boolean) {
        if (progress) {
            showProgress()
        } else {
            dismiss()
        }
    }

    /**
     * Each manager state is mapped to its data. When the data is null, null lists are passed for
     * both managed and shared orders, and stream errors go to CrashReporter.
     */
    private fun observeSubmittedOrders() {
        submittedOrderManager.stateStreamFor(this)
            .select { it.data }
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeBy(
                onNext = { (submittedOrders) ->
                    viewModel.updateOrderLists(submittedOrders?.managedOrders, submittedOrders?.sharedOrders)
                },
                onError = CrashReporter::invokeCrash
            )
    }

    private fun refreshSubmittedOrders() {
        submittedOrderManager.start()
    }

    private fun toggleAutoAssigning() {
        // Sends the opposite of the switch's current state, so the view model receives the target
        // value rather than the current one.
        viewModel.updateAutoAssigning(!binding.autoAssigningSwitchButton.isChecked)
    }

    companion object {
        fun create(args: MiviRioArgs): AutoMiviRioFragment {
            return AutoMiviRioFragment().apply {
                // The args are stored under MvRx.KEY_ARG, where MvRx reads them to build the view
                // model's initial state.
                arguments = bundleOf(MvRx.KEY_ARG to args)
            }
        }
    }
}
