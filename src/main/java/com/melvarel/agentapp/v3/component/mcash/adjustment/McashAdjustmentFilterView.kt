/*
 * Edits the category part of an adjustment filter on an inflated layout. The layout has one switch
 * for all categories and five checkboxes, each tagged with the category it stands for. The filter
 * property holds the only state. The checkbox and switch listeners compute a new category set,
 * store a new filter through withEntryMainCategories, and redraw the controls through
 * bindCategories. The dialog reads filter when the user applies.
 */
package com.melvarel.agentapp.v3.component.mcash.adjustment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.R
import app.ui.binding.TypeFilterBinding
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto

internal class McashAdjustmentFilterView(
    val containerView: View,
    initialFilter: McashAdjustmentFilter,
) {
    companion object {
        @SuppressLint("InflateParams")
        fun create(
            inflater: LayoutInflater,
            initialFilter: McashAdjustmentFilter,
        ): McashAdjustmentFilterView {
            val view = inflater.inflate(R.layout.partial_mcash_adjustment_filter, null, false)
            return McashAdjustmentFilterView(view, initialFilter)
        }
    }

    /**
     * Binds TypeFilterBinding to containerView the first time binding is read, which happens in
     * init.
     */
    private val bindingDelegate = LazyViewBindingProperty { view: McashAdjustmentFilterView -> TypeFilterBinding.bind(view.containerView) }
    private val binding: TypeFilterBinding by bindingDelegate

    /**
     * The setter compares by identity. Controls are redrawn only when the new category set is a
     * different instance, so a filter that reuses the same set leaves the checkboxes untouched.
     */
    var filter: McashAdjustmentFilter = initialFilter
        set(value) {
            field.also { old ->
                if (old !== value) {
                    field = value
                    when {
                        old.entryMainCategories === value.entryMainCategories -> Unit
                        else -> bindCategories(value.entryMainCategories)
                    }
                }
            }
        }

    /**
     * Declared before init, so it is already assigned when init's bindCategories attaches it.
     */
    private val typeCheckedListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { button, checked ->
            if (button !is CheckBox) {
                return@OnCheckedChangeListener
            }

            (button.tag as? McashMainCategoryDto)?.also { category ->
                filter.also { current ->
                    current.entryMainCategories.toMutableSet().also { set ->
                        if (checked) {
                            set += category
                        } else {
                            set -= category
                        }

                        // when compares with equals, so a toggle that leaves the set's contents
                        // unchanged does nothing.
                        when (set) {
                            current.entryMainCategories -> Unit
                            else -> {
                                filter = current.withEntryMainCategories(set)
                                bindCategories(set)
                            }
                        }
                    }
                }
            }
        }

    private val allTypeCheckedListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, checked ->
            filter.also { current ->
                val entryMainCategories = when {
                    checked -> McashAdjustmentFilter.defaultEntryMainCategories
                    else -> emptySet()
                }

                when (current.entryMainCategories) {
                    entryMainCategories -> Unit
                    else -> {
                        filter = current.withEntryMainCategories(entryMainCategories)
                        bindCategories(entryMainCategories)
                    }
                }
            }
        }

    init {
        with(binding) {
            // typeCheckedListener uses these tags to map a checkbox back to its category.
            typeLeaseCheckbox.tag = McashMainCategoryDto.LEASE
            typeRentalCheckbox.tag = McashMainCategoryDto.RENTAL
            typeCompensationCheckbox.tag = McashMainCategoryDto.COMPENSATION_FOR_DAMAGES
            typeFineCheckbox.tag = McashMainCategoryDto.FINE
            typeEtcCheckbox.tag = McashMainCategoryDto.ETC
        }

        bindCategories(initialFilter.entryMainCategories)
    }

    private fun bindCategories(entryMainCategories: Set<McashMainCategoryDto>) {
        with(binding) {
            // Listeners are removed first because setting isChecked below fires them; left
            // attached, the redraw would re-enter them and change filter again.
            allTypeSwitch.setOnCheckedChangeListener(null)
            typeLeaseCheckbox.setOnCheckedChangeListener(null)
            typeRentalCheckbox.setOnCheckedChangeListener(null)
            typeCompensationCheckbox.setOnCheckedChangeListener(null)
            typeFineCheckbox.setOnCheckedChangeListener(null)
            typeEtcCheckbox.setOnCheckedChangeListener(null)

            typeLeaseCheckbox.isChecked = McashMainCategoryDto.LEASE in entryMainCategories
            typeRentalCheckbox.isChecked = McashMainCategoryDto.RENTAL in entryMainCategories
            typeCompensationCheckbox.isChecked =
                McashMainCategoryDto.COMPENSATION_FOR_DAMAGES in entryMainCategories
            typeFineCheckbox.isChecked = McashMainCategoryDto.FINE in entryMainCategories
            typeEtcCheckbox.isChecked = McashMainCategoryDto.ETC in entryMainCategories
            // The switch is on only when the set equals defaultEntryMainCategories exactly; any
            // other set turns it off.
            allTypeSwitch.isChecked = when (entryMainCategories) {
                McashAdjustmentFilter.defaultEntryMainCategories -> true
                else -> false
            }

            allTypeSwitch.setOnCheckedChangeListener(allTypeCheckedListener)
            typeLeaseCheckbox.setOnCheckedChangeListener(typeCheckedListener)
            typeRentalCheckbox.setOnCheckedChangeListener(typeCheckedListener)
            typeCompensationCheckbox.setOnCheckedChangeListener(typeCheckedListener)
            typeFineCheckbox.setOnCheckedChangeListener(typeCheckedListener)
            typeEtcCheckbox.setOnCheckedChangeListener(typeCheckedListener)
        }
    }

}
