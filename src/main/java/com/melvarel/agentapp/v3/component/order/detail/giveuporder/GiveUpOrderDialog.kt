/*
 * Shows a dialog for giving up an order, with one row per give-up plan, the plan that applies
 * right now, and the time since the order was accepted. A view model provides the fee data through
 * refreshAsync, and observeViewModel switches between the loading, content and error views. On
 * success, renderPlanItems first inflates one row per plan, tagged with that plan, and
 * scheduleRefresh then calls renderContent once a second. Each render works out the elapsed time
 * and the active plan, then restyles the rows it finds by tag, so the rows must exist before the
 * first render. The positive button hands the active plan's fee to a parent fragment that
 * implements GiveUpListener, and the ticker stops in onStop or on any non-success state.
 */
package com.melvarel.agentapp.v3.component.order.detail.giveuporder

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.ProgressDialogBinding
import app.ui.binding.StepMessageBinding
import com.melvarel.agentapp.v3.base.WindowStyledDialogFragment
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class GiveUpOrderDialog : WindowStyledDialogFragment() {
    @Inject
    lateinit var viewModelFactory: GiveUpOrderViewModel.Factory

    private val binding by viewBinding(ProgressDialogBinding::bind)

    val args by args<GiveUpOrderArgs>()
    private val viewModel by fragmentViewModel(GiveUpOrderViewModel::class)

    interface GiveUpListener {
        fun onGiveUp(giveUpFee: Double)
    }

    /**
     * Holds the one-second ticker subscription, which scheduleRefresh disposes before replacing so
     * that at most one ticker drives renderContent.
     */
    private var tickDisposable: Disposable? = null

    /**
     * Finds the row that renderPlanItems tagged with this plan, so it only works after those rows
     * are inflated; a row counts as selected when its plan equals the active plan.
     */
    private fun updatePlanItem(item: GiveUpResult, activePlan: GiveUpResult?, freeCount: Int) {
        val itemBinding = StepMessageBinding.bind(binding.giveUpPlanFrame.findViewWithTag(item))
        val selected = item == activePlan
        when (item) {
            is GiveUpResult.UnlimitedGiveUp -> bindFreeItem(itemBinding, item, selected)
            is GiveUpResult.SubtractFreeCount -> bindFreeCountItem(itemBinding, item, selected, freeCount)
            is GiveUpResult.Charge -> bindDeductionItem(itemBinding, item, selected)
        }
    }

    private fun bindDeductionItem(
        itemBinding: StepMessageBinding,
        item: GiveUpResult.Charge,
        selected: Boolean
    ) =
        with(itemBinding) {
            selectedCircle.isInvisible = !selected

            val start = item.startTime
            val end = item.endTime
            // Millisecond bounds are shown as whole minutes by integer division. For example,
            // start 0 and end 300000 gives "within 5", start 300000 and end 600000 gives a 5 to 10
            // range, and a null end with start 600000 gives "over 10"; 90000 truncates to 1.
            label.text =
                when {
                    end != null && start == 0L -> getString(
                        R.string.order_detail_give_up_order_dialog_within_minute,
                        end / 60000
                    )
                    end != null ->
                        getString(
                            R.string.order_detail_give_up_order_dialog_range_minute,
                            start / 60000,
                            end / 60000
                        )
                    else -> getString(R.string.order_detail_give_up_order_dialog_exceed_minute, start / 60000)
                }
            // Selected rows use the medium text appearance and all others the light one; the same
            // rule is repeated for each text view below.
            TextViewCompat.setTextAppearance(
                label,
                if (selected) {
                    R.style.TextAppearance_Vroong_ContentPrimary_Medium
                } else {
                    R.style.TextAppearance_Vroong_ContentPrimary_Light
                }
            )

            endMessage.text =
                getString(R.string.order_detail_give_up_order_dialog_deduction_amount, item.giveUpFee)
            TextViewCompat.setTextAppearance(
                endMessage,
                if (selected) {
                    R.style.TextAppearance_Vroong_ContentPrimary_Medium
                } else {
                    R.style.TextAppearance_Vroong_ContentPrimary_Light
                }
            )
        }

    private fun bindFreeCountItem(
        itemBinding: StepMessageBinding,
        item: GiveUpResult.SubtractFreeCount,
        selected: Boolean,
        freeCount: Int
    ) = with(itemBinding) {
        selectedCircle.isInvisible = !selected

        TextViewCompat.setTextAppearance(
            label,
            if (selected) {
                R.style.TextAppearance_Vroong_ContentPrimary_Medium
            } else {
                R.style.TextAppearance_Vroong_ContentPrimary_Light
            }
        )

        // Any negative count gets the zero text here, but the style below picks the contrast
        // appearance only for exactly 0.
        centerMessage.text =
            if (freeCount > 0)
                getString(R.string.order_detail_give_up_order_dialog_my_free_count_format, freeCount)
            else getString(R.string.order_detail_give_up_order_dialog_my_free_count_zero)
        TextViewCompat.setTextAppearance(
            centerMessage,
            if (freeCount == 0) {
                R.style.TextAppearance_Vroong_Contrast3_Medium
            } else if (selected) {
                R.style.TextAppearance_Vroong_ContentPrimary_Medium
            } else {
                R.style.TextAppearance_Vroong_ContentPrimary_Light
            }
        )

        endMessage.text =
            getString(R.string.order_detail_give_up_order_dialog_free_available_time, item.endTime / 60000)
        // This depends on the remaining free count alone, not on whether the row is selected.
        TextViewCompat.setTextAppearance(
            endMessage,
            if (freeCount <= 0) {
                R.style.TextAppearance_Vroong_ContentPrimary_Light
            } else {
                R.style.TextAppearance_Vroong_ContentPrimary_Medium
            }
        )
    }

    private fun bindFreeItem(
        itemBinding: StepMessageBinding,
        item: GiveUpResult.UnlimitedGiveUp,
        selected: Boolean
    ) =
        with(itemBinding) {
            selectedCircle.isInvisible = !selected

            label.text =
                getString(R.string.order_detail_give_up_order_dialog_free_label, item.endTime / 60000)
            TextViewCompat.setTextAppearance(
                label,
                if (selected) {
                    R.style.TextAppearance_Vroong_ContentPrimary_Medium
                } else {
                    R.style.TextAppearance_Vroong_ContentPrimary_Light
                }
            )
        }

    /**
     * Charge and any other subtype fall into else, which shows the plan's fee in the message.
     */
    private fun bindMessage(plan: GiveUpResult) {
        binding.messageText.text = when (plan) {
            is GiveUpResult.UnlimitedGiveUp -> getString(R.string.order_detail_give_up_order_dialog_free_msg)
            is GiveUpResult.SubtractFreeCount -> getString(R.string.order_detail_give_up_order_dialog_free_pass_msg)
            else ->
                getString(
                    R.string.order_detail_give_up_order_dialog_deduction_msg,
                    plan.giveUpFee
                )
        }
    }

    private fun bindDismissButton() {
        binding.negativeButton.setOnClickListener { dismiss() }
    }

    /**
     * Picks the first matching plan in list order, so the order of plans decides which one wins;
     * first() throws NoSuchElementException if none match. A plan stops applying once elapsed
     * reaches its endTime, because the test is strict. Example: elapsed 400000 with
     * [UnlimitedGiveUp end 180000, SubtractFreeCount end 600000, Charge end null] picks
     * SubtractFreeCount when freeCount is 2, and the Charge when freeCount is 0. A Charge with a
     * null end matches any elapsed time.
     */
    private fun findActivePlan(acceptFee: GiveUpOrderFee, elapsed: Long) = acceptFee.plans.first { plan ->
        when (plan) {
            is GiveUpResult.SubtractFreeCount -> acceptFee.freeCount > 0 && plan.endTime > elapsed
            is GiveUpResult.UnlimitedGiveUp -> plan.endTime > elapsed
            is GiveUpResult.Charge -> plan.endTime.let { it == null || it > elapsed }
        }
    }

    /**
     * Example: 125400 ms becomes 125 s, shown as 2 minutes 5 seconds; leftover milliseconds are
     * dropped.
     */
    private fun bindElapsedTime(elapsed: Long) {
        val elapsedInSeconds = elapsed / 1000
        val minutes = elapsedInSeconds / 60
        val seconds = elapsedInSeconds % 60
        binding.elapsedTimeText.text = getString(
            R.string.order_detail_give_up_order_dialog_elapsed_time_format,
            minutes,
            seconds
        )
    }

    private fun bindPlanItems(acceptFee: GiveUpOrderFee, activePlan: GiveUpResult?) = acceptFee.plans.forEach { plan ->
        updatePlanItem(plan, activePlan, acceptFee.freeCount)
    }

    /**
     * The elapsed time is computed from the clock on every call, so the active plan can move to a
     * later plan between ticks.
     */
    private fun renderContent(acceptFee: GiveUpOrderFee) {
        val elapsed = acceptFee.elapsedSince(Date())
        val activePlan = findActivePlan(acceptFee, elapsed)

        bindMessage(activePlan)
        bindElapsedTime(elapsed)
        bindPlanItems(acceptFee, activePlan)

        // The listener is replaced on every render, so a click uses the active plan from the
        // latest tick.
        binding.positiveButton.setOnClickListener {
            // The fee is passed on only when the handler implements GiveUpListener. In every case
            // the click continues to dismiss().
            when (val handler = parentFragment) {
                is GiveUpListener -> handler.onGiveUp(giveUpFee = activePlan.giveUpFee)
            }
            dismiss()
        }
    }

    /**
     * Clears old rows first, so a repeated Success does not add duplicates, and tags each row with
     * its plan object for updatePlanItem to look up.
     */
    private fun renderPlanItems(acceptFee: GiveUpOrderFee) {
        val inflater = LayoutInflater.from(binding.giveUpPlanFrame.context)
        binding.giveUpPlanFrame.removeAllViews()
        acceptFee.plans.forEach { plan ->
            val itemView = inflater.inflate(
                R.layout.dialog_order_detail_give_up_plan_item,
                binding.giveUpPlanFrame,
                false
            )
            itemView.tag = plan
            binding.giveUpPlanFrame.addView(itemView)
        }
    }

    private fun scheduleRefresh(acceptFee: GiveUpOrderFee) {
        // Renders at once, because the interval's first emission only arrives after one second.
        renderContent(acceptFee)

        // Re-render every second so the elapsed time and the active plan stay current
        tickDisposable?.dispose()
        tickDisposable =
            Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Each emission is moved to the main thread before views are touched.
                    renderContent(acceptFee)
                }
    }

    private fun cancelRefresh() {
        tickDisposable?.dispose()
        // Removing the positive listener stops a later click from reporting a fee from a plan that
        // is no longer refreshed.
        binding.positiveButton.setOnClickListener(null)
    }

    override fun onStop() {
        // Stops the ticker whenever the dialog leaves the foreground; it restarts only when a
        // Success state is delivered again.
        cancelRefresh()
        super.onStop()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        bindDismissButton()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_order_detail_give_up_order, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment needs setStyle before its dialog is created, so it is called here rather
        // than in a view callback.
        setStyle(STYLE_NO_TITLE, resolveThemeId(requireContext()))
        observeViewModel()
    }

    /**
     * Loading shows only the progress bar, Success shows the content and buttons, and Fail shows
     * only the error text. A state matching none of these hides all four views.
     */
    private fun observeViewModel() = viewModel.selectSubscribe(State::refreshAsync) { refreshAsync ->
        binding.run {
            progressBar.isVisible = refreshAsync is Loading
            contentFrame.isVisible = refreshAsync is Success
            bottomFrame.isVisible = refreshAsync is Success
            errorText.isVisible = refreshAsync is Fail

            errorText.text =
                if (refreshAsync is Fail) {
                    val error = refreshAsync.error
                    if (error != null) {
                        // Uses the message built from the error, and falls back to the generic
                        // load-failure text when that message is null or empty.
                        getString(R.string.failed_to_load_data).let { defaultMessage ->
                            val message = ErrorMessages.createMessage(error, requireContext())
                            if (!TextUtils.isEmpty(message)) message else defaultMessage
                        }
                    } else null
                } else null
        }

        // Success rebuilds the rows before the ticker starts restyling them; any other state stops
        // the ticker.
        when (refreshAsync) {
            is Success -> {
                renderPlanItems(refreshAsync())
                scheduleRefresh(refreshAsync())
            }
            else -> cancelRefresh()
        }
    }

    companion object GiveUpOrderDialogLauncher {
        /**
         * Looks up the dialog theme from the context's theme attribute and returns the resource it
         * points to.
         */
        private fun resolveThemeId(context: Context): Int {
            val fallbackTypedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.vroongAlertDialogTheme, fallbackTypedValue, true)
            return fallbackTypedValue.resourceId
        }

        fun show(fragmentManager: FragmentManager, orderId: Long) {
            // If a dialog with this tag is already present, nothing happens, so repeated calls do
            // not stack dialogs.
            if (fragmentManager.findFragmentByTag("GiveUpOrderDialog") != null) return

            fragmentManager.beginTransaction().apply {
                // The transaction goes on the back stack, so Back pops the dialog like a fragment
                // transaction.
                addToBackStack(null)
            }.also { transition ->
                val dialog = GiveUpOrderDialog()
                // The order id is stored under the key that the args delegate above reads from the
                // arguments.
                dialog.arguments = bundleOf("mvrx:arg" to GiveUpOrderArgs(orderId))
                dialog.show(
                    transition,
                    "GiveUpOrderDialog",
                )
            }
        }
    }
}
