/*
 * Keeps an immutable McashHistoryFilter in step with a filter layout made of period buttons,
 * status check boxes and category check boxes. Each check-change listener builds a new filter from
 * the current one with copy, stores it through updateFilter and then rebinds its group. Each bind
 * method detaches its group's listeners before setting checked states and reattaches them
 * afterwards, so changes made in code do not feed back into the listeners. Outside callers push
 * filters through updateFilter, which rebinds only the groups whose value is a different instance.
 * Tapping the start or end date text switches to the manual period and passes the filter to
 * FilterActionHandler.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import app.ui.widget.DebouncedClickListener
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.R
import app.ui.binding.OrderFilterBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.fenvinex.android.network.lastmile.common.model.McashEntryStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto

internal class McashHistoryFilterPanel(
  val containerView: View,
  private val actionHandler: FilterActionHandler,
  _filter: McashHistoryFilter
) {

  /**
   * Built from containerView on first access; the bind calls in init are that first access.
   */
  private val binding: OrderFilterBinding by LazyViewBindingProperty { panel: McashHistoryFilterPanel ->
    OrderFilterBinding.bind(panel.containerView)
  }

  /**
   * The only writer is updateFilter, so every change, from the UI or from outside, goes through
   * its per-group rebind.
   */
  var filter: McashHistoryFilter = _filter
    private set

  /**
   * Compares by reference, group by group. For example, a caller passing prev.copy(entryStatuses =
   * s) keeps the same period and category instances, so only bindStatuses runs.
   */
  fun updateFilter(value: McashHistoryFilter) {
    val old = filter
    // The same instance returns at once, with no rebinding.
    if (old !== value) {
      filter = value
      if (old.period !== value.period) bindPeriod(value.period)
      if (old.entryStatuses !== value.entryStatuses) bindStatuses(value.entryStatuses)
      if (old.entryMainCategories !== value.entryMainCategories) bindCategories(value.entryMainCategories)
    }
  }

  /**
   * Both calls carry the panel, and updateFilter is the public way to push a chosen date back into
   * it.
   */
  interface FilterActionHandler {
    fun onPeriodStartClick(panel: McashHistoryFilterPanel, filter: McashHistoryFilter)
    fun onPeriodEndClick(panel: McashHistoryFilterPanel, filter: McashHistoryFilter)
  }

  // Period

  private val periodListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
    if (!isChecked) return@OnCheckedChangeListener

    // Unchecks are ignored above, so only the newly checked button drives a change. A preset
    // button creates a period anchored at Date() only when the current period is of another kind;
    // re-checking the same kind keeps the existing instance.
    val prevFilter = filter
    val period = when (button.id) {
      R.id.periodOneWeekButton ->
        if (prevFilter.period !is McashHistoryFilter.Period.OneWeek) McashHistoryFilter.Period.OneWeek(Date())
        else prevFilter.period
      R.id.periodOneMonthButton ->
        if (prevFilter.period !is McashHistoryFilter.Period.OneMonth) McashHistoryFilter.Period.OneMonth(Date())
        else prevFilter.period
      R.id.periodThreeMonthButton ->
        if (prevFilter.period !is McashHistoryFilter.Period.ThreeMonth) McashHistoryFilter.Period.ThreeMonth(Date())
        else prevFilter.period
      // Switching to manual keeps the previous period's startDate and endDate, so the shown range
      // stays the same and only the selected button changes.
      R.id.periodManualButton ->
        if (prevFilter.period !is McashHistoryFilter.Period.Manual) McashHistoryFilter.Period.Manual(prevFilter.period.startDate, prevFilter.period.endDate)
        else prevFilter.period
      else -> prevFilter.period
    }

    // An unchanged instance means the checked kind already matched, so nothing is stored or
    // rebound.
    if (period !== prevFilter.period) {
      updateFilter(prevFilter.copy(period = period))
      bindPeriod(period)
    }
  }

  /**
   * Setting isChecked fires OnCheckedChangeListener, so all four listeners are removed first. Each
   * button then shows whether period is of its kind, and both dates are written in the yyyy.MM.dd
   * form of dateFormat.
   */
  private fun bindPeriod(period: McashHistoryFilter.Period) {
    binding.periodOneWeekButton.setOnCheckedChangeListener(null)
    binding.periodOneMonthButton.setOnCheckedChangeListener(null)
    binding.periodThreeMonthButton.setOnCheckedChangeListener(null)
    binding.periodManualButton.setOnCheckedChangeListener(null)

    binding.periodOneWeekButton.isChecked = period is McashHistoryFilter.Period.OneWeek
    binding.periodOneMonthButton.isChecked = period is McashHistoryFilter.Period.OneMonth
    binding.periodThreeMonthButton.isChecked = period is McashHistoryFilter.Period.ThreeMonth
    binding.periodManualButton.isChecked = period is McashHistoryFilter.Period.Manual

    binding.periodStartText.setText(dateFormat.format(period.startDate))
    binding.periodEndText.setText(dateFormat.format(period.endDate))

    binding.periodOneWeekButton.setOnCheckedChangeListener(periodListener)
    binding.periodOneMonthButton.setOnCheckedChangeListener(periodListener)
    binding.periodThreeMonthButton.setOnCheckedChangeListener(periodListener)
    binding.periodManualButton.setOnCheckedChangeListener(periodListener)
  }

  // Status

  private val statusAllListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
    val prevFilter = filter
    // The "all" box selects every McashEntryStatusDto value when checked and clears the selection
    // when unchecked.
    val status =
      if (isChecked) McashEntryStatusDto.values().toSet()
      else emptySet()

    // Uses set equality, not identity, so re-selecting an identical set does not rebind.
    if (prevFilter.entryStatuses != status) {
      updateFilter(prevFilter.copy(entryStatuses = status))
      bindStatuses(status)
    }
  }

  /**
   * Each status box carries its McashEntryStatusDto in tag from init; any view that is not a
   * CheckBox, or has no such tag, is ignored.
   */
  private val statusItemListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
    if (button !is CheckBox)
      return@OnCheckedChangeListener
    val status = button.tag as? McashEntryStatusDto
      ?: return@OnCheckedChangeListener

    val prevFilter = filter
    val prevStatuses = prevFilter.entryStatuses
    // Works on a mutable copy, so the previous filter's set is never changed in place. Adding a
    // status already present, or removing an absent one, gives an equal set and no update.
    val newStatuses =
      if (isChecked) prevStatuses.toMutableSet().apply { add(status) }
      else prevStatuses.toMutableSet().apply { remove(status) }

    if (prevStatuses != newStatuses) {
      updateFilter(prevFilter.copy(entryStatuses = newStatuses))
      bindStatuses(newStatuses)
    }
  }

  /**
   * Listeners must be off while states are set. Unchecking one status makes the set differ from
   * DEFAULT_ENTRY_STATUSES, so allStatusCheckBox is set to false; with statusAllListener attached,
   * that would see isChecked false and clear every status.
   */
  private fun bindStatuses(statuses: Set<McashEntryStatusDto>) {
    binding.allStatusCheckBox.setOnCheckedChangeListener(null)
    binding.statusCompletedCheckBox.setOnCheckedChangeListener(null)
    binding.statusProcessingCheckBox.setOnCheckedChangeListener(null)
    binding.statusProcessingDelayedCheckBox.setOnCheckedChangeListener(null)
    binding.statusPendingCheckBox.setOnCheckedChangeListener(null)

    binding.statusCompletedCheckBox.isChecked = statuses.contains(McashEntryStatusDto.COMPLETED)
    binding.statusProcessingCheckBox.isChecked = statuses.contains(McashEntryStatusDto.PROCESSING)
    binding.statusProcessingDelayedCheckBox.isChecked = statuses.contains(McashEntryStatusDto.PROCESSING_DELAYED)
    binding.statusPendingCheckBox.isChecked = statuses.contains(McashEntryStatusDto.PENDING)

    // The "all" box is checked exactly when the set equals DEFAULT_ENTRY_STATUSES, whatever order
    // the boxes were ticked in.
    binding.allStatusCheckBox.isChecked = statuses == McashHistoryFilter.DEFAULT_ENTRY_STATUSES

    binding.allStatusCheckBox.setOnCheckedChangeListener(statusAllListener)

    binding.statusCompletedCheckBox.setOnCheckedChangeListener(statusItemListener)
    binding.statusProcessingCheckBox.setOnCheckedChangeListener(statusItemListener)
    binding.statusProcessingDelayedCheckBox.setOnCheckedChangeListener(statusItemListener)
    binding.statusPendingCheckBox.setOnCheckedChangeListener(statusItemListener)
  }

  // Categories

  private val categoryAllListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
    val prevFilter = filter
    // Unlike the status "all" box, checking selects DEFAULT_MAIN_CATEGORIES rather than every enum
    // value.
    val categories = when {
      isChecked -> McashHistoryFilter.DEFAULT_MAIN_CATEGORIES
      else -> emptySet()
    }
    // Uses set equality, so an unchanged selection is neither stored nor rebound.
    if (prevFilter.entryMainCategories != categories) {
      updateFilter(prevFilter.copy(entryMainCategories = categories))
      bindCategories(categories)
    }
  }

  /**
   * Reads the McashMainCategoryDto set as the tag in init; boxes without such a tag or of another
   * type are ignored.
   */
  private val categoryItemListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
    if (button !is CheckBox)
      return@OnCheckedChangeListener
    val mainCategory = button.tag as? McashMainCategoryDto
      ?: return@OnCheckedChangeListener

    val prevFilter = filter
    val prevCategories = prevFilter.entryMainCategories
    // Copies before editing so the stored filter's set is not mutated; a no-op add or remove
    // leaves the set equal and skips the update.
    val newCategories =
      if (isChecked) prevCategories.toMutableSet().apply { add(mainCategory) }
      else prevCategories.toMutableSet().apply { remove(mainCategory) }

    if (prevCategories != newCategories) {
      updateFilter(prevFilter.copy(entryMainCategories = newCategories))
      bindCategories(newCategories)
    }
  }

  /**
   * Same detach, set and reattach order as bindStatuses, over the "all" box and thirteen category
   * boxes; the reattach keeps allTypeCheckBox from clearing categories when it is set false in
   * code.
   */
  private fun bindCategories(categories: Set<McashMainCategoryDto>) {
    binding.allTypeCheckBox.setOnCheckedChangeListener(null)
    binding.typeMcashTransactionCheckBox.setOnCheckedChangeListener(null)
    binding.typeDeliveryFeeCheckBox.setOnCheckedChangeListener(null)
    binding.typeClientChargeCheckBox.setOnCheckedChangeListener(null)
    binding.typeCancelOrderFeeCheckBox.setOnCheckedChangeListener(null)
    binding.typeLeaseCheckBox.setOnCheckedChangeListener(null)
    binding.typeRentalCheckBox.setOnCheckedChangeListener(null)
    binding.typeCompensationCheckBox.setOnCheckedChangeListener(null)
    binding.typeFineCheckBox.setOnCheckedChangeListener(null)
    binding.typePostAdjustmentCheckBox.setOnCheckedChangeListener(null)
    binding.typeGiveUpOrderCheckBox.setOnCheckedChangeListener(null)
    binding.typeEmploymentInsuranceCheckBox.setOnCheckedChangeListener(null)
    binding.typeInjuryInsuranceCheckBox.setOnCheckedChangeListener(null)
    binding.typeEtcCheckBox.setOnCheckedChangeListener(null)

    binding.apply {
      binding.typeMcashTransactionCheckBox.isChecked = categories.contains(McashMainCategoryDto.MCASH_TRANSACTION)
      binding.typeDeliveryFeeCheckBox.isChecked = categories.contains(McashMainCategoryDto.DELIVERY_FEE)
      binding.typeClientChargeCheckBox.isChecked = categories.contains(McashMainCategoryDto.CLIENT_CHARGE)
      binding.typeCancelOrderFeeCheckBox.isChecked = categories.contains(McashMainCategoryDto.CANCEL_ORDER_FEE)
      binding.typeLeaseCheckBox.isChecked = categories.contains(McashMainCategoryDto.LEASE)
      binding.typeRentalCheckBox.isChecked = categories.contains(McashMainCategoryDto.RENTAL)
      binding.typeCompensationCheckBox.isChecked = categories.contains(McashMainCategoryDto.COMPENSATION_FOR_DAMAGES)
      binding.typeFineCheckBox.isChecked = categories.contains(McashMainCategoryDto.FINE)
      binding.typePostAdjustmentCheckBox.isChecked = categories.contains(McashMainCategoryDto.POST_ADJUSTMENT)
      binding.typeGiveUpOrderCheckBox.isChecked = categories.contains(McashMainCategoryDto.GIVE_UP_ORDER_FEE)
      binding.typeEmploymentInsuranceCheckBox.isChecked = categories.contains(McashMainCategoryDto.EI_PAYMENT)
      binding.typeInjuryInsuranceCheckBox.isChecked = categories.contains(McashMainCategoryDto.IACI_PAYMENT)
      binding.typeEtcCheckBox.isChecked = categories.contains(McashMainCategoryDto.ETC)
    }

    // Checked exactly when the selection equals DEFAULT_MAIN_CATEGORIES.
    binding.allTypeCheckBox.isChecked = categories == McashHistoryFilter.DEFAULT_MAIN_CATEGORIES

    binding.allTypeCheckBox.setOnCheckedChangeListener(categoryAllListener)

    binding.typeMcashTransactionCheckBox.setOnCheckedChangeListener(categoryItemListener)
    binding.typeDeliveryFeeCheckBox.setOnCheckedChangeListener(categoryItemListener)
    binding.typeClientChargeCheckBox.setOnCheckedChangeListener(categoryItemListener)
    binding.typeCancelOrderFeeCheckBox.setOnCheckedChangeListener(categoryItemListener)
    binding.typeLeaseCheckBox.setOnCheckedChangeListener(categoryItemListener)
    binding.typeRentalCheckBox.setOnCheckedChangeListener(categoryItemListener)
    binding.typeCompensationCheckBox.setOnCheckedChangeListener(categoryItemListener)
    binding.typeFineCheckBox.setOnCheckedChangeListener(categoryItemListener)
    binding.typePostAdjustmentCheckBox.setOnCheckedChangeListener(categoryItemListener)
    binding.typeGiveUpOrderCheckBox.setOnCheckedChangeListener(categoryItemListener)
    binding.typeEmploymentInsuranceCheckBox.setOnCheckedChangeListener(categoryItemListener)
    binding.typeInjuryInsuranceCheckBox.setOnCheckedChangeListener(categoryItemListener)
    binding.typeEtcCheckBox.setOnCheckedChangeListener(categoryItemListener)
  }

  /**
   * Tags go on first because the item listeners read them, and the bind calls below are what
   * attach those listeners.
   */
  init {
    binding.apply {
      statusCompletedCheckBox.tag = McashEntryStatusDto.COMPLETED
      statusProcessingCheckBox.tag = McashEntryStatusDto.PROCESSING
      statusProcessingDelayedCheckBox.tag = McashEntryStatusDto.PROCESSING_DELAYED
      statusPendingCheckBox.tag = McashEntryStatusDto.PENDING

      typeMcashTransactionCheckBox.tag = McashMainCategoryDto.MCASH_TRANSACTION
      typeDeliveryFeeCheckBox.tag = McashMainCategoryDto.DELIVERY_FEE
      typeClientChargeCheckBox.tag = McashMainCategoryDto.CLIENT_CHARGE
      typeCancelOrderFeeCheckBox.tag = McashMainCategoryDto.CANCEL_ORDER_FEE
      typeLeaseCheckBox.tag = McashMainCategoryDto.LEASE
      typeRentalCheckBox.tag = McashMainCategoryDto.RENTAL
      typeCompensationCheckBox.tag = McashMainCategoryDto.COMPENSATION_FOR_DAMAGES
      typeFineCheckBox.tag = McashMainCategoryDto.FINE
      typePostAdjustmentCheckBox.tag = McashMainCategoryDto.POST_ADJUSTMENT
      typeGiveUpOrderCheckBox.tag = McashMainCategoryDto.GIVE_UP_ORDER_FEE
      typeEmploymentInsuranceCheckBox.tag = McashMainCategoryDto.EI_PAYMENT
      typeInjuryInsuranceCheckBox.tag = McashMainCategoryDto.IACI_PAYMENT
      typeEtcCheckBox.tag = McashMainCategoryDto.ETC
    }

    // 초기 바인딩
    bindPeriod(filter.period)
    bindStatuses(filter.entryStatuses)
    bindCategories(filter.entryMainCategories)

    // The handler receives the filter as it was before switching to the manual period
    binding.periodStartText.setOnClickListener(DebouncedClickListener {
      // currentFilter is read before the switch. Setting periodManualButton checked runs
      // periodListener, which replaces filter with a Manual period that keeps the same start and
      // end dates.
      val currentFilter = filter
      if (currentFilter.period !is McashHistoryFilter.Period.Manual)
        binding.periodManualButton.isChecked = true
      actionHandler.onPeriodStartClick(this@McashHistoryFilterPanel, currentFilter)
      true
    })
    // Same flow as the start text, but it calls onPeriodEndClick.
    binding.periodEndText.setOnClickListener(DebouncedClickListener {
      val currentFilter = filter
      if (currentFilter.period !is McashHistoryFilter.Period.Manual)
        binding.periodManualButton.isChecked = true
      actionHandler.onPeriodEndClick(this@McashHistoryFilterPanel, currentFilter)
      true
    })
  }

  companion object {
    /**
     * Locale.getDefault() is read once, when the companion is first initialised, and later locale
     * changes do not reach this shared formatter; the lint warning about that is suppressed.
     */
    @SuppressLint("ConstantLocale")
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
  }
}
