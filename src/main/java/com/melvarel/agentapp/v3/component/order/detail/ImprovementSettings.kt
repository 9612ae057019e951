/*
 * Renders one order's detail screen from an OrderDto and wires its buttons to callbacks supplied
 * by the host. The Factory picks the experiment variant, inflates the fragment layout and passes
 * the configured section list. init then inflates the updated-field history section plus one
 * section per entry into the scroll content, and records each binding in viewsByType by its class.
 * The host calls the show* methods with fresh state; each looks up the sections it needs in
 * viewsByType and skips any that were not configured. Click listeners forward ids or orders to the
 * on* callback properties, which the set* methods replace and which default to no-ops.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.melvarel.agentapp.R
import app.ui.binding.OrderDetailBinding
import app.ui.binding.OrderDetailDestBinding
import app.ui.binding.ExtraNumberBinding
import app.ui.binding.PartialOrderDetailHistoryBinding
import app.ui.binding.PartialOrderDetailNoteBinding
import app.ui.binding.OrderNumberBinding
import app.ui.binding.OrderDetailOriginBinding
import app.ui.binding.OrderPriceBinding
import app.ui.binding.OrderProgressBinding
import app.ui.binding.OrderStatusBinding
import app.ui.binding.PartialOrderDetailUpdatedFieldHistoryBinding
import com.melvarel.agentapp.domain.order.util.OrderUtil
import com.melvarel.agentapp.v3.common.model.MergedOrderField
import com.melvarel.agentapp.v3.common.model.OrderClaimMethod
import com.melvarel.agentapp.v3.common.model.OrderDetailEntry
import com.melvarel.agentapp.v3.common.model.OrderUrgency
import com.melvarel.agentapp.v3.common.model.createUrgencyFactory
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AgentStateTracker
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.NavigationSelector
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import com.melvarel.agentapp.v3.common.widget.OrderNotificationIndicator
import com.melvarel.agentapp.v3.common.widget.OrderProgressView
import lib.android.core.ui.view.click.ThrottledClickListener
import app.ui.widget.TypefaceSpan
import app.model.AddressType
import app.ui.common.GeoUtil
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.widget.ScalableButton
import net.fenvinex.android.network.lastmile.common.model.BillingAmountPayMethodDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.reflect.KClass

/**
 * Order detail view that inflates the configured entry sections into the scroll content.
 */
@Suppress("MemberVisibilityCanBePrivate")
@SuppressLint("ClickableViewAccessibility")
class ImprovementSettings private constructor(
  private val contextProvider: () -> Context,
  entries: List<OrderDetailEntry>,
  private val partnerId: Long,
  private val navigationSelector: NavigationSelector,
  private val addressType: AddressType,
  nestedScrollingEnabled: Boolean,
  private val actionDataStore: AgentStateTracker,
  private val improvementType: ImprovementType,
  override val containerView: View
) : OrderDetailView {

  /**
   * Experiment variant chosen by the Factory; bindPayMethod is the only code here that styles
   * anything differently per variant.
   */
  enum class ImprovementType {
    ORIGINAL, IMPROVED
  }

  /**
   * Builds the view for the host fragment, reading the account, the experiment mode and the local
   * section config once per createView call.
   */
  class Factory(
    private val fragment: OrderDetailFragment,
    private val accountManager: AccountManager,
    private val improvementStore: ExperimentConfig,
    private val localConfig: AppPreferences,
    private val actionDataStore: AgentStateTracker,
    private val navigationSelector: NavigationSelector
  ) : OrderDetailView.OrderDetailViewFactory {

    /**
     * attachToParent is passed through as the initial nested-scrolling flag, while the layout
     * itself is always inflated detached.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) : OrderDetailView {
      // The account is used only for its partner id, which bindToolbar compares with each order's
      // monitoring partner.
      val account = accountManager.requireAccount()

      // The when is an expression without else, so it must cover every AbuseMode; a new mode stops
      // this compiling until it is mapped.
      val improvementType = when (improvementStore.getMode()) {
        ExperimentConfig.AbuseMode.ORIGINAL -> ImprovementType.ORIGINAL
        ExperimentConfig.AbuseMode.IMPROVED -> ImprovementType.IMPROVED
      }

      // The context is supplied through a lambda, so strings and inflaters resolve against
      // whatever context the fragment holds at call time; requireContext throws once the fragment
      // is detached.
      return ImprovementSettings(
        contextProvider = { fragment.requireContext() },
        entries = localConfig.orderDetailEntries,
        partnerId = account.partnerId,
        navigationSelector = navigationSelector,
        addressType = localConfig.mainAddressType,
        nestedScrollingEnabled = attachToParent,
        actionDataStore = actionDataStore,
        improvementType = improvementType,
        containerView = inflater.inflate(R.layout.fragment_order_detail, container, false)
      )
    }
  }

  /**
   * Bound on first access, which happens in init, so the binding exists before any show method
   * runs.
   */
  private val binding by lazy { OrderDetailBinding.bind(containerView) }

  /**
   * Resolves a string resource id through the current context, as in R.string.won.string.
   */
  private val Int.string: String
    get() = contextProvider().getString(this)

  /**
   * Like string, but fills in format arguments such as the minute counts and update counts used
   * below.
   */
  private fun Int.formatString(vararg args: Any): String =
    contextProvider().getString(this, *args)

  /**
   * One binding per section type, keyed by the generated binding class. Lookups elsewhere use safe
   * casts, so a section absent from the configured entries is skipped. A duplicate entry
   * overwrites the earlier key, while both views stay in the layout.
   */
  private val viewsByType = mutableMapOf<KClass<out ViewBinding>, ViewBinding>()

  companion object {
    // Field groups that showPhotos uses to route each update to a section's indicator; an update
    // matched by no group and no later branch gets no indicator.
    private val ORIGIN_FIELDS = setOf(
      MergedOrderField.ORIGIN_ADDRESS,
      MergedOrderField.ORIGIN_CONTACT_PHONE,
      MergedOrderField.ORIGIN_COMPANY_NAME
    )

    // Destination-side fields that light the dest section's update indicator.
    private val DEST_FIELDS = setOf(
      MergedOrderField.DEST_ADDRESS,
      MergedOrderField.DEST_CONTACT_PHONE
    )

    // Price-related fields, including distance and billing, that light the price section's
    // indicator.
    private val AGENT_PRICE_FIELDS = setOf(
      MergedOrderField.AGENT_FEE,
      MergedOrderField.EXTRA_CHARGE,
      MergedOrderField.DIST_ORIGIN_TO_DEST,
      MergedOrderField.BILLING_AMOUNT,
      MergedOrderField.BILLING_AMOUNT_PAY_METHOD
    )
  }

  /**
   * Reconciles the children of statusFrame with histories by adding or removing views until the
   * counts match, then binds each view in order. Every child must have been added here, because
   * the bind loop reads the holder back from the view tag. Example: 3 children and 1 history
   * remove index 1 twice, leaving one view; 0 children and 2 histories add two tagged holders.
   */
  private fun bindUpdateHistory(statusFrame: ViewGroup, histories: List<OrderUpdate>) {
    val count = histories.size
    val inflator = LayoutInflater.from(statusFrame.context)

    // Removing at index count trims from the end, so the first views and their holders are kept
    // for reuse.
    while ((statusFrame.childCount != count)) {
      if (statusFrame.childCount < count) {
        val holder = OrderFieldUpdatedHolder.create(inflator, statusFrame)
        // The tag is how the loop below finds the holder of a reused view.
        holder.containerView.tag = holder
        statusFrame.addView(holder.containerView)

      } else if (statusFrame.childCount > count) {
        statusFrame.removeViewAt(count)
      }
    }

    for (i in 0 until count) {
      val holder = statusFrame[i].tag as OrderFieldUpdatedHolder
      holder.bind(histories[i])
    }
  }

  /**
   * Hides the indicator when there are no updates; the history rows are still reconciled, so an
   * empty list also clears old rows.
   */
  private fun bindUpdateIndicator(indicator: OrderNotificationIndicator, histories: List<OrderUpdate>) {
    indicator.isVisible = histories.isNotEmpty()
    bindUpdateHistory(indicator, histories)
  }

  /**
   * Formats with grouping and no decimals in the default locale, then appends the won suffix; in
   * an English locale, 12500.6 becomes "12,501" plus the suffix.
   */
  private fun formatWon(amount: Double, context: Context): String {
    return "%,.0f".format(amount) + context.getString(R.string.won)
  }

  /**
   * Shows agent fee plus extra charge plus expense fee. The extras are added only when the agent
   * fee itself has an amount; without one, the total stays 0.0 and shows as zero won. Example: fee
   * 3000, extra 500 and expense null give 3500. A null order clears the text.
   */
  private fun bindAgentFee(order: OrderDto?) {
    val priceViews = viewsByType[OrderPriceBinding::class] as? OrderPriceBinding
      ?: return
    val agentFeeText = if (order == null) {
      null

    } else {
      val agentFee = order.agentFee
      var totalAgentFee = 0.0
      if (agentFee != null && agentFee.amount != null) {
        totalAgentFee += agentFee.amount!!
        if (order.extraCharge != null) {
          totalAgentFee += order.extraCharge!!.amount ?: 0.0
        }
        if (order.expenseFee != null) {
          totalAgentFee += order.expenseFee!!.amount ?: 0.0
        }
      }
      formatWon(totalAgentFee, contextProvider())
    }
    priceViews.agentFeeText.text = agentFeeText
  }

  /**
   * Sets the visibility, label, background and enabled state of the bottom action buttons from the
   * order status; a null order hides each of these buttons. Visibility has to be settled before
   * the bottom-layout and background passes below, because both read it.
   */
  private fun bindButtons(status: OrderDto?) {
    binding.claimButton.isVisible = status?.status == OrderStatusDto.SUBMITTED
    binding.pickUpButton
      .isVisible = status?.status == OrderStatusDto.ASSIGNED
    binding.paymentHistoryButton
      .isVisible = status?.status in arrayOf(
      OrderStatusDto.PICKED_UP,
      OrderStatusDto.DELIVERED,
      OrderStatusDto.CANCELED,
      OrderStatusDto.RETURN,
      OrderStatusDto.RETURNED
    )

    binding.paymentButton.text = when (status?.paymentRelayType) {
      PaymentRelayTypeDto.PG -> R.string.order_detail_make_payment_pg.string
      PaymentRelayTypeDto.VAN -> R.string.order_detail_make_payment_van.string
      else -> R.string.order_detail_make_payment.string
    }
    // Payment needs status PICKED_UP or DELIVERED, a positive billing amount and paymentFinished
    // exactly false; a null paymentFinished hides the button.
    binding.paymentButton
      .isVisible = status?.status in arrayOf(OrderStatusDto.PICKED_UP, OrderStatusDto.DELIVERED) &&
      (status?.billingAmount?.amount ?: 0.0) > 0 &&
      status?.paymentFinished == false

    // Deliver is offered in PICKED_UP only once nothing is left to charge (billing ≤ 0, or already
    // paid), and always in RETURN, where its label switches to the return text.
    binding.deliverButton.isVisible = when (status?.status) {
      OrderStatusDto.PICKED_UP -> (status.billingAmount?.amount ?: 0.0) <= .0 ||
        status.paymentFinished == true
      OrderStatusDto.RETURN -> true
      else -> false
    }
    binding.deliverButton
      .text = contextProvider().getString(if (status?.status == OrderStatusDto.RETURN) R.string.order_detail_return else R.string.order_detail_deliver)

    // Map is shown for any loaded order, except an ASSIGNED order that is not a direct delivery
    // while other orders are in progress.
    binding.mapButton.isVisible = status != null && (
      if (status.status == OrderStatusDto.ASSIGNED && actionDataStore.hasInProgressOrders()) status.isDirectDelivery else true
      )

    // The whole bar hides when none of its children is visible.
    binding.bottomLayout.isVisible = binding.bottomLayout.children.any { it.isVisible }

    val isPickUpStatus = status?.status in arrayOf(OrderStatusDto.ASSIGNED, OrderStatusDto.PICKED_UP, OrderStatusDto.RETURN)
    // An order is actionable when the agent has nothing in progress or the order is a direct
    // delivery.
    val isAble = status != null && (!actionDataStore.hasInProgressOrders() || status.isDirectDelivery)
    val visibleChildren = binding.bottomLayout.children.filter { it.isVisible }.toList()
    // Backgrounds alternate backwards from the last visible button. With visible A, B and C, C
    // gets the bottom background, B the side one and A the bottom one again. Hidden buttons are
    // skipped, so the pattern follows what is on screen.
    visibleChildren.reversed().forEachIndexed { index, view ->
      val resId = if (index % 2 == 0) R.attr.vroongButtonBottomBackground else R.attr.vroongButtonBottomSideBackground
      val tv = TypedValue()
      view.context.theme.resolveAttribute(resId, tv, true)
      view.setBackgroundResource(tv.resourceId)
      // Outside the pick-up statuses, shown buttons are enabled.
      view.isEnabled = !isPickUpStatus || isAble
      // In ASSIGNED, PICKED_UP and RETURN, the buttons follow isAble, and the pick-up button's
      // label says whether pick-up is possible.
      if (isPickUpStatus) {
        view.isEnabled = isAble
        if (view is ScalableButton && view == binding.pickUpButton) {
          view.text = contextProvider().getString(
            if (isAble) R.string.order_detail_pick_up else R.string.order_detail_pick_up_impossible
          )
        }
      }
    }
  }

  /**
   * The submitted notice needs a direct-delivery order. The picked-up notice needs an ASSIGNED or
   * PICKED_UP order that is not a direct delivery while other orders are in progress.
   */
  private fun bindDirectDelivery(status: OrderDto?) {
    binding.directDeliveryOrderText.isVisible = status != null && status.status == OrderStatusDto.SUBMITTED && status.isDirectDelivery
    binding.directDeliveryPickedUpOrderText.isVisible = status != null && status.status in arrayOf(OrderStatusDto.ASSIGNED, OrderStatusDto.PICKED_UP) && actionDataStore.hasInProgressOrders() && !status.isDirectDelivery
  }

  /**
   * Writes the origin-to-destination distance with the kilometer format, and hides the unit suffix
   * whenever there is no text, including for a null order or a null distance.
   */
  private fun bindDistance(order: OrderDto?) {
    val priceViews = viewsByType[OrderPriceBinding::class] as? OrderPriceBinding
      ?: return
    priceViews.distanceText.text = order?.distOriginToDest?.let { distOriginToDest ->
      R.string.kilometer_format.string.format(distOriginToDest.toDouble())
    }

    priceViews.distanceSuffix.isGone = priceViews.distanceText.text.isNullOrEmpty()
  }

  /**
   * Shows the applicant's order and delivery numbers, each row only when non-empty, and hides the
   * whole block when both are null or empty.
   */
  private fun bindExtraNumbers(order: OrderDto?) {
    val applicantOrderNumber = order?.applicantOrderNumber
    val applicantDeliveryNumber = order?.applicantDeliveryNumber

    val views = viewsByType[ExtraNumberBinding::class] as? ExtraNumberBinding
      ?: return
    views.orderNumberText.text = applicantOrderNumber
    views.deliveryNumberText.text = applicantDeliveryNumber

    views.orderNumberLayout.isVisible = !applicantOrderNumber.isNullOrEmpty()
    views.deliveryNumberLayout.isVisible = !applicantDeliveryNumber.isNullOrEmpty()
    views.layoutContainer.isGone = applicantOrderNumber.isNullOrEmpty() && applicantDeliveryNumber.isNullOrEmpty()
  }

  /**
   * Notes are shown only when non-empty and isDestInfoExpired is exactly false; a null flag counts
   * as expired here. The note text, or "-", is set even while hidden, and the floating indicator
   * text follows showNotes.
   */
  private fun bindNotes(order: OrderDto?) {
    val isBlank = order?.notes.isNullOrEmpty()
    val showNotes = !isBlank && order?.isDestInfoExpired == false

    val views = viewsByType[PartialOrderDetailNoteBinding::class] as? PartialOrderDetailNoteBinding
    views?.let {
      it.nonEmptyNoteFrame.isVisible = showNotes
      it.emptyNoteTextView.isGone = showNotes
      it.noteTextView.text = order?.notes ?: "-"
    }

    binding.noteIndicatorText.text = if (showNotes) order?.notes else null
  }

  /**
   * Builds the order number with its trailing short number styled differently. For "A1234567" with
   * short "4567", indices 0–4 get the light style and 4–8 the medium one; with short null, the
   * light style covers everything. It relies on short being no longer than the order number, since
   * the light span ends at their length difference.
   */
  private fun bindOrderNumber(order: OrderDto?, short: String?) {
    val views = viewsByType[OrderNumberBinding::class] as? OrderNumberBinding
      ?: return
    val text = if (order == null) {
      null

    } else {
      val orderNumber = order.orderNumber
      if (orderNumber == null) {
        null

      } else {
        val context = contextProvider()
        val text = SpannableStringBuilder()
        text.append(orderNumber)

        val firstIndex = 0
        val lastIndex = orderNumber.length - (short?.length ?: 0)
        val flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        text.setSpan(TextAppearanceSpan(context, R.style.TextAppearance_Vroong_ContentPrimary_Light), firstIndex, lastIndex, flag)

        // Font families in text appearances are applied manually below API 27
        if (Build.VERSION.SDK_INT < 27) {
          // Reads only the fontFamily attribute of the style; the TypedArray is recycled whether
          // or not the font loads.
          val androidFonts = context.obtainStyledAttributes(R.style.TextAppearance_Vroong_ContentPrimary_Light, intArrayOf(android.R.attr.fontFamily))
          val androidFont = try {
            androidFonts.getResourceId(0, 0).let { res -> ResourcesCompat.getFont(context, res) }
          } catch (e: Exception) {
            // A font that fails to load is reported as a warning, and the range keeps only its
            // TextAppearanceSpan.
            ErrorReporter.warn("SpannableStringBuilder", "Failed to load font", e)
            null
          }
          if (androidFont != null) {
            text.setSpan(TypefaceSpan(androidFont), firstIndex, lastIndex, flag)
          }
          androidFonts.recycle()
        }

        // The suffix gets the same two steps, with the medium appearance.
        if (short != null) {
          val firstIndex = orderNumber.length - short.length
          val lastIndex = orderNumber.length
          text.setSpan(TextAppearanceSpan(context, R.style.TextAppearance_Vroong_ContentPrimary_Medium), firstIndex, lastIndex, flag)

          if (Build.VERSION.SDK_INT < 27) {
            val androidFonts = context.obtainStyledAttributes(R.style.TextAppearance_Vroong_ContentPrimary_Medium, intArrayOf(android.R.attr.fontFamily))
            val androidFont = try {
              androidFonts.getResourceId(0, 0).let { res -> ResourcesCompat.getFont(context, res) }
            } catch (e: Exception) {
              ErrorReporter.warn("SpannableStringBuilder", "Failed to load font", e)
              null
            }
            if (androidFont != null) {
              text.setSpan(TypefaceSpan(androidFont), firstIndex, lastIndex, flag)
            }
            androidFonts.recycle()
          }
        }

        text
      }
    }

    views.orderNumberText.text = text
  }

  /**
   * Sets the billing pay-method label, icon, background and amount. UNKNOWN is labeled as
   * deferred, and a null method clears the label.
   */
  private fun bindPayMethod(order: OrderDto?) {
    val billingPayMethod = order?.billingAmountPayMethod

    val views = viewsByType[OrderPriceBinding::class] as? OrderPriceBinding
      ?: return
    views.payMethodText.text = when (billingPayMethod) {
      BillingAmountPayMethodDto.CARD -> R.string.billing_paymethod_credit_card.string
      BillingAmountPayMethodDto.CASH -> R.string.billing_paymethod_cash.string
      BillingAmountPayMethodDto.PREPAID -> R.string.billing_paymethod_prepaid.string
      BillingAmountPayMethodDto.UNKNOWN -> R.string.billing_paymethod_deferred.string
      null -> null
    }

    // A/B test
    TextViewCompat.setTextAppearance(
      views.payMethodText,
      when(improvementType) {
        ImprovementType.ORIGINAL -> R.style.TextAppearance_Vroong_ControlContentSecondary_Medium_16
        ImprovementType.IMPROVED -> R.style.TextAppearance_Vroong_AppThemeTestInfoFieldContentPrimary_Regular_14
      }
    )

    // Methods without an icon fall back to resource 0, which clears the image; the icon is shown
    // only in the ORIGINAL variant.
    views.payMethodIcon.setImageResource(when (billingPayMethod) {
      BillingAmountPayMethodDto.CARD -> R.drawable.ic_pay_method_card
      BillingAmountPayMethodDto.CASH -> R.drawable.ic_pay_method_cash
      BillingAmountPayMethodDto.PREPAID -> R.drawable.ic_prepaid_oval
      else -> null
    } ?: 0)
    views.payMethodIcon.isVisible = improvementType == ImprovementType.ORIGINAL

    // CASH is the only method whose background depends on the variant; any other method, or null,
    // gets resource 0 and so no background.
    views.payMethodFrame.setBackgroundResource(when (billingPayMethod) {
      BillingAmountPayMethodDto.CARD -> R.drawable.bg_round_contrast
      BillingAmountPayMethodDto.CASH -> when (improvementType) {
        ImprovementType.ORIGINAL -> R.drawable.bg_round_accent
        ImprovementType.IMPROVED -> R.drawable.bg_round_contrast4
      }
      BillingAmountPayMethodDto.PREPAID -> R.drawable.bg_round_contrast2
      else -> 0
    })

    // A null amount clears the text instead of showing zero.
    views.billingAmountText.text = order?.billingAmount?.amount?.let { formatWon(it, contextProvider()) }
  }

  /**
   * Drives the progress section for a loaded order; a null order returns early and leaves the
   * previous state on screen. The adjust button appears only for an ASSIGNED order that allows
   * pick-up adjustment.
   */
  private fun bindPickUpAdjust(order: OrderDto?) {
    if (order == null) {
      return
    }
    val views = viewsByType[OrderProgressBinding::class] as? OrderProgressBinding
      ?: return

    views.pickUpAdjustButton.isVisible = order.status == OrderStatusDto.ASSIGNED && order.isPickUpAdjustmentAllowed

    val lastAdjust = order.lastPickUpAdjustment
    val initialPickupTime = order.initialRequestedPickUpAt
    // The latest adjustment's requested time takes precedence over the initial request time.
    val pickupTime = (lastAdjust?.requestedPickupAt ?: initialPickupTime)

    // A new formatter on each call: AM/PM marker first, then 12-hour time, in the default locale,
    // e.g. "PM 02:05" in English.
    val dateTime = SimpleDateFormat("a hh:mm", Locale.getDefault())
    views.pickUpAdjustmentRequiredTimeText.text = pickupTime?.let(dateTime::format)

    // Minutes are measured from submission: to the pick-up time before pick-up, and to the
    // expected time after it. Example: submitted 10:00 with pick-up 10:25 gives 25; a 90-second
    // gap gives 1.5, which roundToInt turns into 2. A missing time yields null minutes.
    views.orderProgressView.state = when (order.status) {
      OrderStatusDto.SUBMITTED, OrderStatusDto.ASSIGNED -> {
        val minutes = if (order.submittedAt != null && pickupTime != null) {
          ((pickupTime.time - order.submittedAt!!.time).toDouble() / 60000).roundToInt()
        } else {
          null
        }
        OrderProgressView.ViewState.PendingOrInprogress(minutes, order.createUrgencyFactory())
      }
      OrderStatusDto.PICKED_UP, OrderStatusDto.RETURN -> {
        val minutes = if (order.submittedAt != null && order.expectedAt != null) {
          ((order.expectedAt!!.time - order.submittedAt!!.time).toDouble() / 60000).roundToInt()
        } else {
          null
        }
        OrderProgressView.ViewState.PendingOrInprogress(minutes, order.createUrgencyFactory())
      }
      OrderStatusDto.DELIVERED, OrderStatusDto.CANCELED, OrderStatusDto.RETURNED ->
        OrderProgressView.ViewState.Delivered(order.createUrgencyFactory())
      else -> OrderProgressView.ViewState.Idle
    }
  }

  /**
   * Shows the remaining-billing note only for an order with payment history whose payment is not
   * finished.
   */
  private fun bindRemainBilling(order: OrderDto?) {
    binding.remainBillingAmountText.isGone = order?.isHasPaymentHistory != true || order.paymentFinished == true
  }

  /**
   * The status frame is visible only when the pick-up-available indicator or the agent-purchase
   * indicator is. Agent purchase needs a positive billing amount and the permit flag.
   */
  private fun bindStatus(order: OrderDto?) {
    val views = viewsByType[OrderStatusBinding::class] as? OrderStatusBinding
      ?: return
    val pickupAvailableAt = order?.pickUpAvailableAt
    views.pickUpAvailableAtIndicator.isVisible = pickupAvailableAt != null

    views.agentPurchaseIndicator.isVisible = (order?.billingAmount?.amount ?: 0.0) > 0.0 &&
      order?.agentPurchasePermit == true

    views.statusContentFrame.isVisible = views.pickUpAvailableAtIndicator.isVisible ||
      views.agentPurchaseIndicator.isVisible
  }

  /**
   * The title follows the status. The order-number chip reads managed when the order's monitoring
   * partner equals this account's partnerId, otherwise shared, followed by the short number.
   * Example: managed with "4567" joins to "<managed text> 4567", and an empty short is dropped.
   * Both views are hidden for a null order.
   */
  private fun bindToolbar(order: OrderDto?, short: String?) {
    binding.toolbarTitleText.text = when (order?.status) {
      OrderStatusDto.SUBMITTED -> R.string.order_detail_title_submitted.string
      OrderStatusDto.ASSIGNED -> R.string.order_detail_title_assigned.string
      OrderStatusDto.PICKED_UP -> R.string.order_detail_title_picked_up.string
      OrderStatusDto.DELIVERED -> R.string.order_detail_title_delivered.string
      OrderStatusDto.CANCELED -> R.string.order_detail_title_canceled.string
      OrderStatusDto.RETURN -> R.string.order_detail_title_return.string
      OrderStatusDto.RETURNED -> R.string.order_detail_title_returned.string
      else -> null
    }

    binding.toolbarTitleText.isVisible = order != null
    binding.toolbarOrderNumberText.text = listOfNotNull(
      when (order?.monitoringPartnerId) {
        partnerId -> R.string.order_detail_managed.string
        else -> R.string.order_detail_shared.string
      },
      short?.ifEmpty { null }
    ).joinToString(separator = " ")
    binding.toolbarOrderNumberText.setBackgroundResource(when (order?.monitoringPartnerId) {
      partnerId -> R.drawable.bg_selectable_item_round
      else -> R.drawable.bg_round_btn_contrast3
    })
    binding.toolbarOrderNumberText.isVisible = order != null
    // The system-assigned and direct-delivery badges need a loaded order with the flag set.
    binding.toolbarAssignedBySystemIndicator.isVisible = order != null && order.isEnforcedAssignmentBySystem
    binding.toolbarDirectDelivery.isVisible = order != null && order.isDirectDelivery

  }

  /**
   * Returns a closure over the given order, so the scroll and layout listeners can recheck the
   * note indicator. The indicator shows while the note section's bottom lies below the viewport's
   * bottom edge: scrollY 200 plus height 800 is 1000, so a note bottom at 1300 shows it. Empty
   * notes hide it, and a missing note section gives baseline 0, which also hides it.
   */
  private fun createNoteIndicatorUpdater(order: OrderDto?): () -> Unit {
    return {
      binding.noteIndicator.isVisible = if (order?.notes.isNullOrEmpty()) {
        false

      } else {
        val scrollY = binding.content.run { scrollY + height }
        val noteFrame = viewsByType[PartialOrderDetailNoteBinding::class] as? PartialOrderDetailNoteBinding
        val baseline = noteFrame?.container?.bottom ?: 0
        scrollY < baseline
      }
    }
  }

  /**
   * Requires a dest section; showPhotos reaches it only after finding that section in the map.
   */
  private val destRow: OrderDetailDestBinding
    get() = viewsByType[OrderDetailDestBinding::class] as OrderDetailDestBinding

  private val claimOrderOverlayLayout: ClaimOrderOverlayLayout
    get() = binding.overlayLayout

  /**
   * Distance in km from the current location to the destination's coordinates; null when either
   * one is missing.
   */
  private fun computeDestDistance(order: OrderDto, location: StandardLocation?): Double? {
    if (location == null) {
      return null
    }
    val point = order.dest?.address?.latLng ?: return null

    return GeoUtil.INSTANCE.distanceKm(
      point.latitude,
      point.longitude,
      location.latitude,
      location.longitude
    )
  }

  /**
   * Same as computeDestDistance, but measured to the origin's coordinates.
   */
  private fun computeOriginDistance(order: OrderDto, location: StandardLocation?): Double? {
    if (location == null) {
      return null
    }
    val point = order.origin?.address?.latLng ?: return null

    return GeoUtil.INSTANCE.distanceKm(
      point.latitude,
      point.longitude,
      location.latitude,
      location.longitude
    )
  }

  /**
   * Built on first use, which comes after init has filled viewsByType; showOrderDate and
   * showLocation are its users.
   */
  private val originHolder: OrderDetailOriginViewHolder by lazy {
    val viewBinding = viewsByType[OrderDetailOriginBinding::class] as? OrderDetailOriginBinding
    OrderDetailOriginViewHolder(
      viewBinding?.originLayout as View,
      navigationSelector
    )
  }

  /**
   * onNoteChanged is passed as the function value current when this holder is first built, so a
   * later setOnNoteChanged call does not reach the holder.
   */
  private val destHolder: OrderDetailDestHolder by lazy {
    val viewBinding = viewsByType[OrderDetailDestBinding::class] as? OrderDetailDestBinding
    val layout = viewBinding?.rootLayout
    OrderDetailDestHolder(
      layout as View,
      addressType,
      navigationSelector,
      onNoteChanged,
      binding.overlayLayout::onTap
    )
  }

  override fun getRootView(): View = binding.rootLayout

  /**
   * Refreshes everything that depends on the current time: the progress bar, the adjust button's
   * urgency, the holders' urgency and the pick-up-available countdown.
   */
  override fun showOrderDate(order: OrderDto, now: Date) {
    (viewsByType[OrderProgressBinding::class] as? OrderProgressBinding)?.let {
      it.orderProgressView.render(now)
      // The adjust button turns urgent only for an adjustable ASSIGNED order that the urgency
      // factory rates Urgent at now.
      val pickUpAdjustable = order.status == OrderStatusDto.ASSIGNED && order.isPickUpAdjustmentAllowed && order.createUrgencyFactory()
        .create(now) is OrderUrgency.Urgent
      it.pickUpAdjustButton.setBackgroundResource(
        if (pickUpAdjustable) R.drawable.bg_round_btn_control_urgent else R.drawable.theme_core_bg_round_btn_control
      )

      TextViewCompat.setTextAppearance(
        it.pickUpAdjustButton,
        if (pickUpAdjustable) R.style.TextAppearance_Vroong_Urgent_Regular else R.style.TextAppearance_Vroong_ContentPrimary_Regular
      )
      it.pickUpAdjustmentRequiredFrame.isVisible = pickUpAdjustable
      // Same rule as in showPhotos, so the indicator stays consistent whichever of the two ran
      // last.
      it.progressUpdateIndicator.isVisible = it.progressUpdateList.childCount > 0 || it.pickUpAdjustmentRequiredFrame.isVisible
    }

    originHolder.updateUrgency(now)
    destHolder.updateUrgency(now)
    (viewsByType[OrderStatusBinding::class] as? OrderStatusBinding)?.run {
      val pickupTimeText = order.pickUpAvailableAt?.let { pickUpAvailableAt ->
        val pickUpAvailableAfter = (pickUpAvailableAt.time - now.time) / (60 * 1000)
        if (pickUpAvailableAfter <= 0) {
          R.string.order_detail_pickup_available.string
        } else {
          R.string.order_detail_pickup_available_after_n_minutes.formatString(pickUpAvailableAfter)
        }
      }
      pickUpAvailableAtText.text = pickupTimeText
    }
  }

  /**
   * Returns the same callback every time; it starts disabled and is toggled by the overlay's
   * cancelable changes, which init subscribes to.
   */
  override fun getResultLauncher(): OnBackPressedCallback {
    return backCallback
  }

  /**
   * While enabled, back presses cancel the overlay instead of leaving the screen.
   */
  private val backCallback = object : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
      binding.overlayLayout.tryCancel()
    }
  }

  /**
   * Rewires the id-based buttons with the given photoDto id, which is also stored as the overlay's
   * orderId. Each ViewClickAction receives the callback's value at this moment, so the set* calls
   * must come first for their callbacks to take effect. The overlay button ignores a null id.
   */
  override fun showPhotoId(photoDto: Long?) {
    binding.overlayLayout.orderId = photoDto
    binding.paymentHistoryButton.setOnClickListener(ThrottledClickListener(ViewClickAction(photoDto, onPhotoRetry)))
    binding.paymentButton.setOnClickListener(ThrottledClickListener(ViewClickAction(photoDto, onPhotoRemoved)))
    (viewsByType[PartialOrderDetailUpdatedFieldHistoryBinding::class] as? PartialOrderDetailUpdatedFieldHistoryBinding)?.confirmUpdatedFieldsButton?.setOnClickListener(
      ThrottledClickListener(ViewClickAction(photoDto, onConfirmUpdatedFieldsClick))
    )
    binding.noteIndicator.setOnClickListener(ClickActionListener(photoDto, onNoteIndicatorClick))
    binding.overlayLayout.onOverlayButtonClickedListener = View.OnClickListener {
      onPhotoCleared((photoDto ?: return@OnClickListener))
    }
    (viewsByType[OrderProgressBinding::class] as? OrderProgressBinding?)?.run {
      pickUpAdjustButton.setOnClickListener(ThrottledClickListener(ViewClickAction(photoDto, onPhotoSelected)))
    }
  }

  /**
   * The shared spinner shows while either request is loading.
   */
  override fun showAsyncState(async: Async<*>, photoDtoAsync: Async<*>) {
    val active = async is Loading || photoDtoAsync is Loading
    binding.partialLoadingProgress.container.isVisible = active
  }

  /**
   * Rebinds every section from the order, with null meaning nothing is loaded. The note updater is
   * replaced first, so listeners that fire during the binds already see this order. Listeners are
   * reinstalled on each call to capture the new order.
   */
  override fun showOrder(order: OrderDto?) {
    noteIndicatorUpdater = createNoteIndicatorUpdater(order)
    val orderNumberShort = order?.let { OrderUtil.extractShortOrderNumber(it) }

    bindStatus(order)
    bindToolbar(order, orderNumberShort)
    bindButtons(order)
    bindPickUpAdjust(order)
    bindNotes(order)
    bindDistance(order)
    bindAgentFee(order)
    bindPayMethod(order)
    bindOrderNumber(order, orderNumberShort)
    bindExtraNumbers(order)
    bindRemainBilling(order)
    bindDirectDelivery(order)

    binding.toolbarOrderNumberText.setOnLongClickListener {
      if (order != null) {
        onOrderLongClick(order)
        true
      } else {
        false
      }
    }

    binding.mapButton.setOnClickListener(ThrottledClickListener(ViewClickAction(order, onOrderClick)))

    val orderId = order?.id
    // Reads onPhotoToggled at click time, unlike the ViewClickAction listeners, which hold the
    // value given when they were bound.
    binding.pickUpButton.setOnClickListener(ThrottledClickListener {
      if (orderId != null && order != null) {
        onPhotoToggled(orderId, order.isDirectDelivery)
      }
    })

    viewsByType[OrderPriceBinding::class].let { it as? OrderPriceBinding }?.extraChargeDetailButton?.setOnClickListener(
      ThrottledClickListener(ViewClickAction(order, onOrderDetailClick))
    )

    viewsByType[PartialOrderDetailHistoryBinding::class].let { it as? PartialOrderDetailHistoryBinding }?.historyButton?.setOnClickListener(
      ThrottledClickListener(ViewClickAction(order, onReturnClick))
    )

    viewsByType[OrderNumberBinding::class].let { it as? OrderNumberBinding }?.orderNumberText?.setOnLongClickListener {
      if (order != null) {
        onOrderSelected(order)
        true
      } else {
        false
      }
    }

    binding.returnOrderText.isVisible = order?.status == OrderStatusDto.RETURN
    binding.returnedOrderText.isVisible = order?.status == OrderStatusDto.RETURNED
  }

  /**
   * onClaimListener is read at click time with the method given here; a null id makes the click do
   * nothing.
   */
  override fun showClaimMethod(orderId: Long?, claimMethod: OrderClaimMethod) {
    binding.claimButton.setOnClickListener(ThrottledClickListener {
      if (orderId != null) {
        onClaimListener(orderId, claimMethod)
      }
    })
  }

  /**
   * The overlay is enabled only for a SUBMITTED order whose claim method is the button overlay.
   */
  override fun showClaimed(order: OrderDto?, claimMethod: OrderClaimMethod) {
    binding.overlayLayout.isEnabled = order?.status == OrderStatusDto.SUBMITTED && claimMethod == OrderClaimMethod.BUTTON_OVERLAY
  }

  /**
   * Rebinds origin and destination with distances from loc. With in-progress orders, the last flag
   * follows direct delivery; otherwise it is always true. A null order is ignored.
   */
  override fun showLocation(order: OrderDto?, loc: StandardLocation?) {
    if (order != null) {
      if (actionDataStore.hasInProgressOrders()) {
        originHolder.bindOrder(order, computeOriginDistance(order, loc), order.isDirectDelivery)
        destHolder.bind(order, computeDestDistance(order, loc), order.isDirectDelivery)
      } else {
        originHolder.bindOrder(order, computeOriginDistance(order, loc), true)
        destHolder.bind(order, computeDestDistance(order, loc), true)
      }
    }
  }

  /**
   * Scrolls so the note section's bottom meets the viewport's bottom, or its top meets the
   * viewport's top when the section is taller. Example: top 1500, height 300 and viewport 800
   * scroll to 1000; a height of 1000 is capped to 800 and scrolls to 1500. Nothing happens while
   * the section is not shown.
   */
  override fun showEmptyState() {
    (viewsByType[PartialOrderDetailNoteBinding::class] as? PartialOrderDetailNoteBinding?)?.let { orderFields ->
      if (orderFields.container.isShown) {
        val y = orderFields.container.top
        val height = orderFields.container.height
        val adjustedHeight = min(height, binding.content.height)
        binding.content.smoothScrollTo(0, y - binding.content.height + adjustedHeight)
      }
    }
  }

  /**
   * Returns the content to its top.
   */
  override fun showError() {
    binding.content.scrollTo(0, 0)
  }

  /**
   * Summarizes pending field updates and sorts them into per-section lists; the summary counts
   * every update, including fields no section claims.
   */
  override fun showPhotos(updates: List<OrderUpdate>) {
    (viewsByType[PartialOrderDetailUpdatedFieldHistoryBinding::class] as? PartialOrderDetailUpdatedFieldHistoryBinding?)?.let { confirm ->
      confirm.updatedFieldHistoryFrame.isVisible = updates.isNotEmpty()
      confirm.updatedFieldExistText.text = R.string.order_detail_has_updated_fields.formatString(updates.size)
    }

    val changedEstimatedArrival = mutableListOf<OrderUpdate>()
    val changedStatusFields = mutableListOf<OrderUpdate>()
    val changedOriginFields = mutableListOf<OrderUpdate>()
    val changedDestFields = mutableListOf<OrderUpdate>()
    val changedNoteFields = mutableListOf<OrderUpdate>()
    val changedAgentPriceFields = mutableListOf<OrderUpdate>()

    // The first matching branch wins, so each update lands in at most one list.
    for (update in updates) {
      when {
        ORIGIN_FIELDS.contains(update.field) ->
          changedOriginFields += update
        DEST_FIELDS.contains(update.field) ->
          changedDestFields += update
        AGENT_PRICE_FIELDS.contains(update.field) ->
          changedAgentPriceFields += update
        update.field == MergedOrderField.PICKUP_AVAILABLE_AT ->
          changedStatusFields += update
        update.field == MergedOrderField.REQUESTED_PICKUP_AT ->
          changedEstimatedArrival += update
        update.field == MergedOrderField.NOTES ->
          changedNoteFields += update
      }
    }

    (viewsByType[OrderProgressBinding::class] as? OrderProgressBinding?)?.let { info ->
      bindUpdateHistory(info.progressUpdateList, changedEstimatedArrival)
      info.progressUpdateIndicator.isVisible = info.progressUpdateList.childCount > 0 || info.pickUpAdjustmentRequiredFrame.isVisible
    }

    (viewsByType[OrderStatusBinding::class] as? OrderStatusBinding?)?.let { status ->
      val statusUpdateIndicator = status.statusUpdateIndicator
      bindUpdateIndicator(statusUpdateIndicator, changedStatusFields)
    }

    (viewsByType[OrderPriceBinding::class] as? OrderPriceBinding?)?.let {
      val views = viewsByType[OrderPriceBinding::class] as OrderPriceBinding?
      bindUpdateIndicator(views!!.priceUpdateIndicator, changedAgentPriceFields)
    }

    (viewsByType[OrderDetailOriginBinding::class] as? OrderDetailOriginBinding?)?.let {
      val origin = viewsByType[OrderDetailOriginBinding::class] as OrderDetailOriginBinding?
      bindUpdateIndicator(origin!!.originUpdateIndicator, changedOriginFields)
    }

    (viewsByType[OrderDetailDestBinding::class] as? OrderDetailDestBinding?)?.let {
      bindUpdateIndicator(destRow.destUpdateIndicator, changedDestFields)
    }

    (viewsByType[PartialOrderDetailNoteBinding::class] as? PartialOrderDetailNoteBinding?)?.let {
      val note = viewsByType[PartialOrderDetailNoteBinding::class] as PartialOrderDetailNoteBinding?
      bindUpdateIndicator(note!!.noteUpdateIndicator, changedNoteFields)
    }
  }

  /**
   * Only a Success changes the text; loading or failure leaves it as it was. The adapted-place
   * message needs that photo mode plus both a location and a message; otherwise the plain text is
   * used.
   */
  override fun showDeliveredPhoto(photoDtoAsync: Async<DeliveredPhoto>) {
    when (photoDtoAsync) {
      is Success -> {
        val deliveredPhoto = photoDtoAsync()
        binding.deliveredPhotoText.isVisible = deliveredPhoto.photoUrl != null
        binding.deliveredPhotoText.text = when {
          deliveredPhoto.requiredPhotoType == PhotoMode.PHOTO_WITH_ADAPTED_LOCATION && deliveredPhoto.location != null && deliveredPhoto.locationMessage != null ->
            R.string.order_detail_has_delivered_photo_with_adapted_place.formatString(deliveredPhoto.location!!, deliveredPhoto.locationMessage!!)

          else ->
            R.string.order_detail_has_delivered_photo.string
        }
      }
      else -> {}
    }
  }

  /**
   * The required-photo notice needs a loaded photo state with no URL, a required type other than
   * NONE and an ASSIGNED or PICKED_UP order. The deliver listener is set whatever the async state,
   * passes that state on and reads onPhotoLoaded at click time.
   */
  override fun showOrderWithPhoto(order: OrderDto?, deliveredPhotoAsync: Async<DeliveredPhoto>) {
    when (deliveredPhotoAsync) {
      is Success -> {
        val deliveredPhoto = deliveredPhotoAsync()
        binding.deliveredPhotoRequiredText.isVisible = order != null &&
          deliveredPhoto.photoUrl == null &&
          deliveredPhoto.requiredPhotoType != PhotoMode.NONE &&
          (order.status == OrderStatusDto.ASSIGNED || order.status == OrderStatusDto.PICKED_UP)
      }
      else -> {}
    }
    binding.deliverButton.setOnClickListener(ThrottledClickListener {
      if (order != null) {
        onPhotoLoaded(order, deliveredPhotoAsync)
      }
    })
  }

  /**
   * Makes this view's toolbar the activity's action bar.
   */
  override fun showDialog(parentActivity: AppCompatActivity) {
    parentActivity.setSupportActionBar(binding.toolbar)
  }

  override fun setNestedScrollingEnabled(enabled: Boolean) {
    binding.content.isNestedScrollingEnabled = enabled
  }

  /**
   * Forwards the date, or null, to the time-difference warning indicator.
   */
  override fun showDeliveredAt(order: Date?) {
    binding.timeDiffWarningIndicator.updateTimeDiff(order)
  }

  /**
   * The content stays visible while an order is known, even if a reload failed; the error view
   * appears only with no order and a Fail. The message is the generic text, plus the detail on a
   * second line when the detail is non-empty.
   */
  override fun showAsyncOrder(orderAsync: Async<*>, order: OrderDto?) {
    binding.content.isVisible = order != null
    binding.errorView.isVisible = order == null && orderAsync is Fail

    binding.errorText.text = when (orderAsync) {
      is Fail -> orderAsync.error?.let { error ->
        var errorMessage = R.string.order_detail_failed_to_load_order_msg.string
        val errorDetail = ErrorMessages.createMessage(error, contextProvider())
        if (!TextUtils.isEmpty(errorDetail)) {
          errorMessage = String.format("%s\n%s", errorMessage, errorDetail)
        }
        errorMessage
      }
      else -> null
    }
  }

  /**
   * Callbacks default to no-ops, so clicks that happen before the matching setter do nothing.
   */
  internal var onRefresh: () -> Unit = {}
  internal var onPhotoToggled: (Long, Boolean) -> Unit = { _, _ -> }
  internal var onPhotoRetry: (Long) -> Unit = {}
  internal var onPhotoRemoved: (Long) -> Unit = {}
  internal var onPhotoLoaded: (OrderDto, Async<DeliveredPhoto>) -> Unit = { _, _ -> }
  internal var onConfirmUpdatedFieldsClick: (Long) -> Unit = {}
  internal var onNoteIndicatorClick: (Long) -> Unit = {}
  internal var onPhotoCleared: (Long) -> Unit = {}
  internal var onNoteChanged: (Long, String) -> Unit = { _, _ -> }
  internal var onPhotoSelected: (Long) -> Unit = {}
  internal var onClaimListener: (Long, OrderClaimMethod) -> Unit = { _, _ -> }

  /**
   * Order-based callbacks; the ones wrapped in ViewClickAction are captured when showOrder runs.
   */
  internal var onOrderLongClick: (OrderDto) -> Unit = {}
  internal var onOrderClick: (OrderDto) -> Unit = {}
  internal var onOrderDetailClick: (OrderDto) -> Unit = {}
  internal var onReturnClick: (OrderDto) -> Unit = {}
  internal var onOrderSelected: (OrderDto) -> Unit = {}

  // OrderDetailView's setters; the confirm-updated-fields button is its photo click, the note
  // indicator its photo delete.
  override fun setOnRefresh(function0: () -> Unit) { onRefresh = function0 }
  override fun setOnPhotoToggled(function2: (Long, Boolean) -> Unit) { onPhotoToggled = function2 }
  override fun setOnPhotoRetry(function1: (Long) -> Unit) { onPhotoRetry = function1 }
  override fun setOnPhotoRemoved(function1: (Long) -> Unit) { onPhotoRemoved = function1 }
  override fun setOnPhotoLoaded(function2: (OrderDto, Async<DeliveredPhoto>) -> Unit) { onPhotoLoaded = function2 }
  override fun setOnPhotoClick(function1: (Long) -> Unit) { onConfirmUpdatedFieldsClick = function1 }
  override fun setOnPhotoDeleted(function1: (Long) -> Unit) { onNoteIndicatorClick = function1 }
  override fun setOnPhotoCleared(function1: (Long) -> Unit) { onPhotoCleared = function1 }
  override fun setOnNoteChanged(function2: (Long, String) -> Unit) { onNoteChanged = function2 }
  override fun setOnPhotoSelected(function1: (Long) -> Unit) { onPhotoSelected = function1 }
  override fun setOnClaimListener(function2: (Long, OrderClaimMethod) -> Unit) { onClaimListener = function2 }
  override fun setOnOrderLongClick(function1: (OrderDto) -> Unit) { onOrderLongClick = function1 }
  override fun setOnOrderClick(function1: (OrderDto) -> Unit) { onOrderClick = function1 }
  override fun setOnOrderDetailClick(function1: (OrderDto) -> Unit) { onOrderDetailClick = function1 }
  override fun setOnReturnClick(function1: (OrderDto) -> Unit) { onReturnClick = function1 }
  override fun setOnOrderSelected(function1: (OrderDto) -> Unit) { onOrderSelected = function1 }

  /**
   * Builds the section list: the updated-field history section always comes first as child 0,
   * followed by one section per configured entry in order, each after the first with a 1 dp top
   * margin.
   */
  init {
    // Clears whatever the layout put in scrollContent, so index 0 below is the history section.
    binding.scrollContent.removeAllViews()
    val inflater = LayoutInflater.from(contextProvider())
    inflater.inflate(R.layout.partial_order_detail_updated_field_history, binding.scrollContent)
    // The history section is the only child at this point, so child 0 is it.
    viewsByType[PartialOrderDetailUpdatedFieldHistoryBinding::class] = PartialOrderDetailUpdatedFieldHistoryBinding.bind(binding.scrollContent.getChildAt(0))
    val displayMetrics = contextProvider().resources.displayMetrics
    val marginTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, displayMetrics).roundToInt()
    entries.forEachIndexed { index, entry ->
      val viewBinding = createEntryBinding(entry, inflater, binding.scrollContent)
      val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      // The gap sits between entry sections, not between the history section and the first entry.
      if (index > 0) {
        layoutParams.topMargin = marginTop
      }
      binding.scrollContent.addView(viewBinding.root, layoutParams)
      // Keyed by the runtime class, which is the generated binding type that the lookups use.
      viewsByType[viewBinding::class] = viewBinding
    }

    binding.content.isNestedScrollingEnabled = nestedScrollingEnabled
    // The overlay stays disabled until showClaimed enables it.
    binding.overlayLayout.isEnabled = false
    // Touches on the toolbar and on the content also reach the overlay's touch listener.
    binding.toolbar.setOnTouchListener(claimOrderOverlayLayout.createTouchListener())
    binding.scrollContent.setOnTouchListener(claimOrderOverlayLayout.createTouchListener())

    TouchPositionBinder.bindOnTouchPosition(binding.toolbarOrderNumberText, claimOrderOverlayLayout::onTap)

    (viewsByType[OrderNumberBinding::class] as? OrderNumberBinding)?.let {
      TouchPositionBinder.bindOnTouchPosition(it.orderNumberText, claimOrderOverlayLayout::onTap)
    }

    // The back callback is only active while the overlay can be canceled
    claimOrderOverlayLayout.onCanceleableChanged = { cancelable ->
      getResultLauncher().isEnabled = cancelable
    }

    // Both listeners call through the property, so they pick up whichever updater showOrder
    // installed last.
    binding.content.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
      noteIndicatorUpdater()
    })
    binding.scrollContent.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
      noteIndicatorUpdater()
    }
    // The navigation icon triggers onRefresh, which is read at click time.
    binding.toolbar.setNavigationOnClickListener { onRefresh() }
  }

  /**
   * Starts with no order, which keeps the indicator hidden until showOrder replaces the updater.
   */
  private var noteIndicatorUpdater = createNoteIndicatorUpdater(null)

  /**
   * Inflates detached so that init can add each root with its own layout params; the when covers
   * every entry type.
   */
  private fun createEntryBinding(
    entry: OrderDetailEntry,
    inflater: LayoutInflater,
    container: ViewGroup
  ): ViewBinding {
    return when (entry) {
      OrderDetailEntry.ORIGIN ->
        OrderDetailOriginBinding.inflate(inflater, container, false)
      OrderDetailEntry.DEST ->
        OrderDetailDestBinding.inflate(inflater, container, false)
      OrderDetailEntry.PROGRESS ->
        OrderProgressBinding.inflate(inflater, container, false)
      OrderDetailEntry.PRICE ->
        OrderPriceBinding.inflate(inflater, container, false)
      OrderDetailEntry.STATUS ->
        OrderStatusBinding.inflate(inflater, container, false)
      OrderDetailEntry.NOTE ->
        PartialOrderDetailNoteBinding.inflate(inflater, container, false)
      OrderDetailEntry.HISTORY ->
        PartialOrderDetailHistoryBinding.inflate(inflater, container, false)
      OrderDetailEntry.EXTRA_NUMBER ->
        ExtraNumberBinding.inflate(inflater, container, false)
      OrderDetailEntry.ORDER_NUMBER ->
        OrderNumberBinding.inflate(inflater, container, false)
    }
  }
}
