/*
 * Shows a dialog where the user picks how many minutes from now an order's pickup should be, then
 * submits that adjustment. The companion show() passes the order id and an optional starting
 * minute count as MvRx arguments. onCreate subscribes to the view model. Button clicks write a new
 * target into the view model, and each state change redraws the labels and rebinds the submit and
 * add buttons. The submit result either shows a toast and closes the dialog or shows an error, and
 * while the request runs the dialog cannot be cancelled.
 */
package com.melvarel.agentapp.v3.component.pickupadjustment

import android.annotation.SuppressLint
import javax.inject.Inject
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.TimeSettingBinding
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.base.WindowStyledDialogFragment
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.OrderAnalyticsEvent
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.ServerException
import app.ui.widget.DebouncedClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class PickUpAdjustmentDialog : WindowStyledDialogFragment() {
   companion object {
      /**
       * Reads the style resource that the current theme assigns to the alert dialog attribute;
       * onCreate passes it to setStyle.
       */
      private fun themeResIdOf(context: Context): Int {
         val value = TypedValue()
         context.theme.resolveAttribute(R.attr.vroongAlertDialogTheme, value, true)
         return value.resourceId
      }

      fun show(
         fragmentManager: FragmentManager,
         orderId: Long,
         targetMinutes: Int? = null
      ) {
         // The tag lookup turns a second call into a no-op while an instance is already added, for
         // example on a double tap.
         if (fragmentManager.findFragmentByTag("PickUpAdjustmentDialog") != null) return
         val ft = fragmentManager.beginTransaction().apply {
            addToBackStack(null)
         }
         PickUpAdjustmentDialog().apply {
            // The args() delegate below reads its value from this bundle key, so the key and the
            // args type must match.
            arguments = bundleOf(
               "mvrx:arg" to PickUpAdjustmentArgs(orderId, targetMinutes)
            )
         }.show(ft, "PickUpAdjustmentDialog")
      }
   }

   @Inject lateinit var progressDialogManager: ProgressDialogManager
   @Inject lateinit var toaster: Toaster
   @Inject lateinit var fallbackErrorHandler: ErrorHandler
   @Inject lateinit var viewModelFactory: PickUpAdjustmentViewModel.Factory

   private val binding by viewBinding(TimeSettingBinding::bind)
   private val viewModel: PickUpAdjustmentViewModel by fragmentViewModel()
   internal val args: PickUpAdjustmentArgs by args()
   /**
    * Formats as the AM/PM marker followed by a 12-hour clock time.
    */
   private val dateFormat = SimpleDateFormat("a hh:mm", Locale.getDefault())
   /**
    * Holds the delayed label refresh so a newer target change or view destruction can cancel it.
    */
   private var pendingUpdate: Disposable? = null

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
      inflater.inflate(R.layout.dialog_pickup_adjustment, container, false)

   @SuppressLint("SetTextI18n")
   private fun updateTimeLabels(targetMinutes: Int?) {
      // With now at 2:10 PM and targetMinutes 25, the prefix shows "(PM 02:10)" and the suffix
      // "(PM 02:35)". A null target sets the suffix text to null.
      val date = Date()
      binding.timePrefixDateText.text = "(${dateFormat.format(date)})"
      binding.timeSuffixDateText.text = targetMinutes?.let {
         dateFormat.format(date.time + (targetMinutes * 60 * 1000)).let { "($it)" }
      }
   }

   private fun resolveErrorMessage(e: Throwable): String {
      // Only a ServerException yields an error code; any other throwable gives null and falls
      // through to the generic message.
      val errorCodeDto = (e as? ServerException)?.errorDto()?.errorCode

      when (errorCodeDto) {
         ErrorCodeDto.DATA_ACCESS_EXCEPTION -> {
            return getString(R.string.pickup_adjustment_error_data_access_exception)
         }
         ErrorCodeDto.INVALID_ORDER_STATUS -> {
            return getString(R.string.pickup_adjustment_error_data_invalid_order_status)
         }
         ErrorCodeDto.IDENTICAL_TO_CURRENT_VALUE -> {
            return getString(R.string.pickup_adjustment_error_invalid_parameter_not_changed)
         }
         else -> {
            return ErrorMessages.createMessage(e, requireContext())
         }
      }
   }

   private fun formatMinutes(targetMinutes: Int): String {
      // Example: 90 minutes gives the hour string for "1" and the minute string for "30", joined
      // by a space. 60 gives only the hour part, and 0 gives an empty string.
      val parts = arrayListOf<String>()
      val targetHours = targetMinutes / 60
      val leftoverMinutes = targetMinutes % 60
      if (targetHours != 0) {
         parts += getString(R.string.pickup_adjustment_hour, targetHours.toString())
      }
      if (leftoverMinutes != 0) {
         parts += getString(R.string.pickup_adjustment_minute, leftoverMinutes.toString())
      }
      return parts.joinToString(" ")
   }

   private fun bindClickListeners() {
      // Resetting to null hides this button, and submit then shows the empty-target toast instead
      // of sending.
      binding.clearButton.setOnClickListener {
         viewModel.setTargetMinutes(null)
         OrderAnalyticsEvent.AdjustInitEvent(orderId = args.orderId).send()
      }

      binding.configNowButton.setOnClickListener(DebouncedClickListener {
         viewModel.setTargetMinutes(0)
         OrderAnalyticsEvent.AdjustImmediateEvent(orderId = args.orderId).send()
         true
      })

      binding.cancelButton.setOnClickListener {
         dismiss()
         OrderAnalyticsEvent.AdjustCancelEvent(orderId = args.orderId).send()
      }
   }

   private fun fetchOrder() {
      // Registers screen tracking for this order, tied to the fragment's lifecycle; no request is
      // made here.
      AppScreen.PickupAdjustScreen(orderId = args.orderId).trackWithFragmentLifecycle(this)
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // Only the listeners that do not depend on the current target are bound here; submit and the
      // add buttons are rebound on every state change.
      bindClickListeners()
   }

   // Refreshes the clock labels once more 500 ms after the target changes.
   private fun debounceTargetMinutes(targetMinutes: Int?) {
      // Disposing the earlier timer means a burst of changes leaves only the latest refresh.
      // Observable.timer fires on a background scheduler, hence the switch to the main thread.
      pendingUpdate?.dispose()
      pendingUpdate = Observable.timer(500, TimeUnit.MILLISECONDS)
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(
            {
               updateTimeLabels(targetMinutes)
            },
            { throwable ->
               ErrorReporter.report(throwable)
            }
         )
   }

   private fun disposePendingUpdate() {
      pendingUpdate?.dispose()
   }

   override fun onDestroyView() {
      // The timer callback touches the binding, so it must be cancelled before the view goes away.
      disposePendingUpdate()
      super.onDestroyView()
   }

   private fun observeViewModel(): Disposable =
      viewModel.run {
         // A null target means unset, 0 means pick up now, and a positive value means that many
         // minutes from now.
         selectSubscribe(State::targetMinutes) { targetMinutes ->
            val isNow = targetMinutes == 0

            // For 0 the clock texts and the suffix label are hidden and the prefix reads as "now".
            binding.timePrefixLabel.text = if (isNow) {
               getString(R.string.pickup_adjustment_now)
            } else {
               getString(R.string.pickup_adjustment_time_prefix)
            }
            binding.timePrefixDateText.visibility = if (isNow) View.GONE else View.VISIBLE
            binding.timeSuffixLabel.visibility = if (isNow) View.GONE else View.VISIBLE

            binding.timeText.text = when {
               targetMinutes == null -> getString(R.string.pickup_adjustment_minute, "- ")
               targetMinutes == 0 -> getString(R.string.pickup_adjustment_now_pickup)
               else -> formatMinutes(targetMinutes)
            }

            updateTimeLabels(targetMinutes)

            binding.clearButton.visibility = if (targetMinutes == null) View.GONE
            else View.VISIBLE

            // Rebuilt on each change so the lambda captures the current targetMinutes rather than
            // a stale value.
            binding.submitButton.setOnClickListener(DebouncedClickListener {
               if (targetMinutes != null) {
                  adjustPickUp(targetMinutes)
                  OrderAnalyticsEvent.AdjustSubmitEvent(orderId = args.orderId, adjustValue = targetMinutes).send()
               } else {
                  toaster.show(R.string.pickup_adjustment_empty_target_minutes)
               }
               true
            })

            // Each add button carries its minute step in its tag.
            val addMinutesListener = View.OnClickListener { view ->
               val minutes = (view?.tag as? String)?.toIntOrNull()
               if (minutes != null) {
                  // Null counts as 0, so a first tap on a 10-minute button gives 10. A following
                  // 30-minute tap gives 40.
                  viewModel.setTargetMinutes((targetMinutes ?: 0) + minutes)
                  OrderAnalyticsEvent.AdjustValueEvent(orderId = args.orderId, adjustValue = minutes).send()
               }
            }
            binding.configAdd5Button.setOnClickListener(addMinutesListener)
            binding.configAdd10Button.setOnClickListener(addMinutesListener)
            binding.configAdd20Button.setOnClickListener(addMinutesListener)
            binding.configAdd30Button.setOnClickListener(addMinutesListener)
            binding.configAdd60Button.setOnClickListener(addMinutesListener)

            // The labels were just set above; this schedules one more refresh so the shown clock
            // times stay current.
            debounceTargetMinutes(targetMinutes)
         }

         // uniqueOnly delivers each async result once, so the toast and dismiss do not repeat when
         // the subscription is re-delivered.
         asyncSubscribe(
            State::adjustPickUpAsync,
            uniqueOnly("adjustPickUpAsync"),
            {
               // If the shared handler consumes the error, no toast is shown.
               if (fallbackErrorHandler.handle(it)) return@asyncSubscribe
               toaster.show(resolveErrorMessage(it))
            },
            {
               toaster.show(R.string.pickup_adjustment_applied)
               dismiss()
            }
         )

         selectSubscribe(State::adjustPickUpAsync) { adjustPickUpAsync ->
            val loading = adjustPickUpAsync is Loading
            if (loading) {
               progressDialogManager.showProgress()
            } else {
               progressDialogManager.dismiss()
            }
            // While the request is loading, the dialog cannot be cancelled and cancel and submit
            // are disabled, so a second submission cannot start mid-flight.
            isCancelable = !loading

            binding.cancelButton.isEnabled = !loading
            binding.submitButton.isEnabled = !loading
         }
      }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // The style has to be set before the dialog is created, which is why it is done in onCreate.
      setStyle(STYLE_NO_TITLE, themeResIdOf(requireContext()))
      observeViewModel()
      fetchOrder()
   }
}
