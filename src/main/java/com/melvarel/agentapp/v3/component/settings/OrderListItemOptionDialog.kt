/*
 * Shows a full-screen dialog where the user picks which fields an order list row displays, for the
 * one preference key passed in the arguments. The saved option is read as JSON from the default
 * shared preferences and turned into a checklist of OptionType items. A preview row is drawn from
 * a bundled sample order. Each tap flips one item, checks the result and then either refreshes the
 * list and preview or undoes the flip. Apply asks whether to save to all three list keys or only
 * the current one, then closes the dialog.
 */
package com.melvarel.agentapp.v3.component.settings

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.OptionListBinding
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.base.WindowStyledDialogFragment
import com.melvarel.agentapp.v3.common.model.AppThemeType
import com.melvarel.agentapp.v3.common.model.OrderListItemOption
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.ExperimentConfig.AbuseMode
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderListItem
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderListItemView
import com.melvarel.agentapp.v3.component.order.list.content.common.ImprovedOrderListItemViewHolder
import com.melvarel.agentapp.v3.component.order.list.content.common.OriginalOrderListItemViewHolder
import javax.inject.Inject
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import app.ui.widget.DebouncedClickListener
import app.ui.common.DeviceUtils
import java.util.Calendar
import kotlin.math.roundToInt

class OrderListItemOptionDialog : WindowStyledDialogFragment() {

    // region data class

    private enum class OptionType(@StringRes val labelRes: Int) {
        /**
         * The declaration order sets the row order of the checklist, because optionItems is built
         * from values() and list positions index straight into it.
         */
        DISTANCE_FROM_MY_LOCATION_EXPOSE(R.string.order_list_item_option_distance_from_my_location_expose),
        DEST_CUSTOMER_ADDRESS_EXPOSE(R.string.order_list_item_option_dest_customer_address_expose),
        DEST_OLD_ADDRESS_EXPOSE(R.string.order_list_item_option_dest_old_address_expose),
        DEST_NEW_ADDRESS_EXPOSE(R.string.order_list_item_option_dest_new_address_expose),
        PAYMENT_METHOD_EXPOSE(R.string.order_list_item_option_payment_method_expose),
        PAYMENT_AMOUNT_EXPOSE(R.string.order_list_item_option_payment_amount_expose),
        AGENT_FEE_EXPOSE(R.string.order_list_item_option_agent_fee_expose),
        ORIGIN_TO_DEST_DISTANCE_EXPOSE(R.string.order_list_item_option_origin_to_dest_distance_expose),
        AGENT_PURCHASE_EXPOSE(R.string.order_list_item_option_agent_purchase_expose),
        NOTE_EXPOSE(R.string.order_list_item_option_note_expose)
    }

    /**
     * Immutable, so a toggle swaps in a copy at the same index of optionItems rather than changing
     * the element.
     */
    private data class Item(val option: OptionType, val enabled: Boolean)

    // endregion

    // region field & getter

    companion object {
        /**
         * Returns early when a fragment with this tag already exists, so repeated calls never
         * stack two dialogs. The key travels in the arguments under "PreferenceKey", where
         * preferenceKey reads it back.
         */
        fun show(fragmentManager: FragmentManager, preferenceKey: String) {
            if (fragmentManager.findFragmentByTag("OrderListItemOptionDialogFragment") != null) return
            val ft = fragmentManager.beginTransaction()
            ft.addToBackStack(null)
            OrderListItemOptionDialog()
                .apply { arguments = bundleOf("PreferenceKey" to preferenceKey) }
                .show(ft, "OrderListItemOptionDialogFragment")
        }
    }

    @Inject lateinit var localConfig: AppPreferences
    @Inject lateinit var experimentConfig: ExperimentConfig
    @Inject lateinit var featureFlagService: AccountManager
    @Inject lateinit var dialogManager: DialogManager
    /**
     * Set in onCreate from experimentConfig. setupPreview reads it later to choose the preview
     * view holder.
     */
    private lateinit var appThemeSet: ExperimentConfig.AbuseMode

    /**
     * Assigned only in setupPreview. The item click handler binds it again, so setupPreview must
     * run before any click can arrive.
     */
    private lateinit var orderListViewHolder: OrderListItemView

    private val binding by viewBinding<OrderListItemOptionDialog, OptionListBinding>(OptionListBinding::bind)
    private val moshi = MoshiFactory.buildMoshi()
    /**
     * Shared by savedOption for reading and by saveOption for writing, so both sides use the same
     * JSON shape.
     */
    private val optionAdapter = moshi.adapter(OrderListItemOption::class.java)

    // Fixed reference time used when rendering the preview item
    private val standardDate = Calendar.getInstance().apply {
        set(Calendar.YEAR, 2019)
        set(Calendar.MONTH, 5)
        set(Calendar.DAY_OF_MONTH, 13)
        set(Calendar.HOUR_OF_DAY, 17)
        set(Calendar.MINUTE, 14)
        set(Calendar.SECOND, 0)
    }.time
    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val preferences by lazy { PreferenceManager.getDefaultSharedPreferences(requireContext()) }

    /**
     * The cast throws if the argument is missing, so the dialog has to be opened through show.
     */
    private val preferenceKey by lazy { requireNotNull(arguments).getString("PreferenceKey") as String }

    private val savedOption by lazy {
        try {
            // A missing key makes getString return null and requireNotNull throw. Malformed JSON
            // throws too. Both cases fall through to a default OrderListItemOption.
            requireNotNull(optionAdapter.fromJson(requireNotNull(preferences.getString(preferenceKey, null))))
        } catch (e: Exception) {
            OrderListItemOption()
        }
    }
    private val optionItems by lazy {
        // Matching is by constant name. For example, a saved option with only destNewAddressExpose
        // and noteExpose true gives all ten items in enum order, with just those two enabled.
        val exposeMap = savedOption.toExposeSet().map { it.name }.toSet()
        OptionType.values().map { Item(it, exposeMap.contains(it.name)) }.toMutableList()
    }
    private val optionListAdapter: ArrayAdapter<CharSequence> by lazy {
        // The labels are fixed once at creation, while the checked state is read from optionItems
        // on every getView. That lets notifyDataSetChanged refresh the check marks alone.
        object : ArrayAdapter<CharSequence>(
            requireContext(),
            R.layout.list_item_order_list_option,
            android.R.id.text1,
            optionItems.map { getString(it.option.labelRes) }
        ) {
            override fun getView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                val view = super.getView(position, convertView, parent)
                (view as CheckedTextView).isChecked = optionItems[position].enabled
                return view
            }
        }
    }
    private val orderPreview by lazy {
        // The sample order is parsed from a raw JSON resource. requireNotNull throws if the parse
        // yields null.
        val dto = requireNotNull(
            moshi.adapter(OrderDto::class.java)
                .fromJson(
                    resources
                        .openRawResource(R.raw.settings_order_list_item_option)
                        .bufferedReader(Charsets.UTF_8)
                        .use { it.readText() }
                )
        )
        OrderListItem(dto, true)
    }
    // endregion

    // region lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters here: setupPreview creates orderListViewHolder, and the click listener
        // refers to it.
        setupPreview()
        setupListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so appThemeSet is ready when setupPreview picks a
        // holder. setStyle also has to run before the dialog is built.
        appThemeSet = experimentConfig.getMode()
        setStyle(
            STYLE_NORMAL,
            AppThemeType.DIALOG_FULLSCREEN.getResourceId(localConfig.appTheme, appThemeSet)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_settings_order_list_item_option, container, false)
    }
    // endregion

    // region logic

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        binding.optionListView.setOnItemClickListener { _, _, position, _ ->
            val item = optionItems[position]
            // The item is flipped first so that validation sees the candidate state.
            optionItems[position] = item.copy(enabled = !item.enabled)
            val newOption = optionItems.toOption()
            // If only DEST_CUSTOMER_ADDRESS_EXPOSE is enabled and the user taps it, the candidate
            // has no destination address. validate then shows a toast and returns false, and the
            // else branch restores the item. The adapter is not notified, so the check mark stays
            // as it was.
            if (newOption.validate()) {
                optionListAdapter.notifyDataSetChanged()
                // Rebinds the preview with the new option and the same fixed arguments as the
                // first bind in setupPreview.
                orderListViewHolder.bind(orderPreview, optionItems.toOption(), localConfig.mainAddressType, false, standardDate, 1.2, 0.8, null)
            } else {
                optionItems[position] = item
            }
        }
        binding.applyButton.setOnClickListener(DebouncedClickListener {
            // Validation runs again, so an invalid option never reaches the save prompt.
            val newOption = optionItems.toOption()
            if (newOption.validate()) showApplyAllDialog(newOption)
            true
        })
    }

    private fun setupPreview() {
        // Keys other than the three known ones give 0 as the title resource.
        val labelId = when (preferenceKey) {
            "pending_order_list_item_option" -> R.string.settings_application_pending_order_list_item_option
            "inprogress_order_list_item_option" -> R.string.settings_application_inprogress_order_list_item_option
            "completed_order_list_item_option" -> R.string.settings_application_completed_order_list_item_option
            else -> 0
        }
        binding.toolbar.setTitle(labelId)

        // This when is an exhaustive expression over AbuseMode, so a new mode needs its own branch
        // here.
        orderListViewHolder = when (appThemeSet) {
            AbuseMode.ORIGINAL -> OriginalOrderListItemViewHolder.create(LayoutInflater.from(requireContext()), binding.orderListItemPreview, false, null)
            AbuseMode.IMPROVED -> ImprovedOrderListItemViewHolder.create(LayoutInflater.from(requireContext()), binding.orderListItemPreview, false, null)
        }

        // Turns 4dp into whole pixels. At a density of 2.625, 4 × 2.625 = 10.5 rounds to 11px.
        orderListViewHolder.containerView?.elevation =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).roundToInt().toFloat()

        // The holder is created with false, so its view is added to the preview container here by
        // hand.
        binding.orderListItemPreview.addView(orderListViewHolder.containerView)

        // The first bind uses savedOption directly. Later binds use the option built from
        // optionItems.
        orderListViewHolder.bind(orderPreview, savedOption, localConfig.mainAddressType, false, standardDate, 1.2, 0.8, null)

        binding.optionListView.adapter = optionListAdapter
    }

    private fun saveOption(key: String, option: OrderListItemOption) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        with(preferences.edit()) {
            putString(key, optionAdapter.toJson(option))
            apply()
        }
    }

    private fun showApplyAllDialog(newOption: OrderListItemOption) {
        // The positive button stores the option under all three list keys. The negative button and
        // cancelling store it only under this dialog's key. dismissListener closes this dialog
        // after the prompt closes.
        dialogManager.showDialog(
            ContextHelper.initialize(requireContext()) {
                setTitle(R.string.settings_application_order_list_item_option_apply_also_title)
                setMessage(R.string.settings_application_order_list_item_option_apply_also_desc)
                setPositiveButton(R.string.settings_application_order_list_item_option_apply_also_positive) { _, _ ->
                    saveOption("pending_order_list_item_option", newOption)
                    saveOption("inprogress_order_list_item_option", newOption)
                    saveOption("completed_order_list_item_option", newOption)
                }
                setNegativeButton(R.string.settings_application_order_list_item_option_apply_also_negative) { _, _ ->
                    saveOption(preferenceKey, newOption)
                }
                setOnCancelListener {
                    saveOption(preferenceKey, newOption)
                }
            },
            dismissListener = { dismiss() }
        )
    }

    /**
     * Maps each true flag to its enum constant, one check per flag for all ten.
     */
    private fun OrderListItemOption.toExposeSet(): Set<OptionType> {
        val exposeSet = HashSet<OptionType>()
        if (this.distanceFromMyLocationExpose) exposeSet.add(OptionType.DISTANCE_FROM_MY_LOCATION_EXPOSE)
        if (this.destCustomerAddressExpose) exposeSet.add(OptionType.DEST_CUSTOMER_ADDRESS_EXPOSE)
        if (this.destOldAddressExpose) exposeSet.add(OptionType.DEST_OLD_ADDRESS_EXPOSE)
        if (this.destNewAddressExpose) exposeSet.add(OptionType.DEST_NEW_ADDRESS_EXPOSE)
        if (this.paymentMethodExpose) exposeSet.add(OptionType.PAYMENT_METHOD_EXPOSE)
        if (this.paymentAmountExpose) exposeSet.add(OptionType.PAYMENT_AMOUNT_EXPOSE)
        if (this.agentFeeExpose) exposeSet.add(OptionType.AGENT_FEE_EXPOSE)
        if (this.originToDestDistanceExpose) exposeSet.add(OptionType.ORIGIN_TO_DEST_DISTANCE_EXPOSE)
        if (this.agentPurchaseExpose) exposeSet.add(OptionType.AGENT_PURCHASE_EXPOSE)
        if (this.noteExpose) exposeSet.add(OptionType.NOTE_EXPOSE)
        return exposeSet
    }

    private fun List<Item>.toOption(): OrderListItemOption {
        // valueOf(it.option.name) resolves back to the same constant. For example, enabled items
        // NOTE_EXPOSE and DEST_OLD_ADDRESS_EXPOSE give a set of those two, so only noteExpose and
        // destOldAddressExpose come out true.
        val exposeSet = this
            .filter { it.enabled }
            .map { OptionType.valueOf(it.option.name) }
            .toSet()
        return with(exposeSet) {
            OrderListItemOption(
                distanceFromMyLocationExpose = contains(OptionType.DISTANCE_FROM_MY_LOCATION_EXPOSE),
                destCustomerAddressExpose = contains(OptionType.DEST_CUSTOMER_ADDRESS_EXPOSE),
                destOldAddressExpose = contains(OptionType.DEST_OLD_ADDRESS_EXPOSE),
                destNewAddressExpose = contains(OptionType.DEST_NEW_ADDRESS_EXPOSE),
                paymentMethodExpose = contains(OptionType.PAYMENT_METHOD_EXPOSE),
                paymentAmountExpose = contains(OptionType.PAYMENT_AMOUNT_EXPOSE),
                agentFeeExpose = contains(OptionType.AGENT_FEE_EXPOSE),
                originToDestDistanceExpose = contains(OptionType.ORIGIN_TO_DEST_DISTANCE_EXPOSE),
                agentPurchaseExpose = contains(OptionType.AGENT_PURCHASE_EXPOSE),
                noteExpose = contains(OptionType.NOTE_EXPOSE)
            )
        }
    }

    // At least one destination address field must stay visible
    private fun OrderListItemOption.validate(): Boolean {
        // Passes when any of the three destination address flags is set. Other flags do not
        // matter.
        if (this.destCustomerAddressExpose ||
            this.destOldAddressExpose ||
            this.destNewAddressExpose
        ) return true
        val context = requireContext()
        val inflater = LayoutInflater.from(context)
        // The toast is shown before returning false, so both callers tell the user why the change
        // was refused without doing it themselves.
        DeviceUtils.makeToastFromResource(
            context,
            inflater,
            R.string.settings_application_order_list_item_option_must_select_at_least_one_dest_address,
            0
        )
        return false
    }

    // endregion
}
