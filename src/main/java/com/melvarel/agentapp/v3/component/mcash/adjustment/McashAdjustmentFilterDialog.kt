/*
 * Shows a dialog that lets the user edit a McashAdjustmentFilter and hands the result to the
 * parent fragment. show() packs the filter into the arguments and onCreate unpacks it.
 * onCreateDialog then builds a McashAdjustmentFilterView seeded with it, inside a dialog with
 * apply and close buttons. Apply reads the view's current filter and rejects an empty category set
 * with a toast. Otherwise it passes the filter to the parent fragment, if that implements
 * FilterSelectionListener, and dismisses.
 */
package com.melvarel.agentapp.v3.component.mcash.adjustment

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.ui.common.DeviceUtils
import app.ui.widget.DebouncedClickListener
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.base.WindowStyledDialogFragment

internal class McashAdjustmentFilterDialog : WindowStyledDialogFragment() {

    companion object {
        private const val EXTRA: String = "McashAdjustmentExtra"

        fun show(fragmentManager: FragmentManager, filter: McashAdjustmentFilter) {
            // Returns early when a fragment with this tag is already attached, so repeated taps
            // don't stack copies of the dialog.
            if (fragmentManager.findFragmentByTag(EXTRA) != null) {
                return
            }

            val ft = fragmentManager.beginTransaction().apply { addToBackStack(null) }
            McashAdjustmentFilterDialog()
                .apply { arguments = bundleOf("args" to FilterArgs(filter)) }
                .show(ft, EXTRA)
        }
    }

    private lateinit var filter: McashAdjustmentFilter

    interface FilterSelectionListener {
        fun onFilterApplied(filter: McashAdjustmentFilter)
    }

    data class FilterArgs(
        val filter: McashAdjustmentFilter
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The filter travels as a Serializable, so McashAdjustmentFilter must be Serializable;
            // createFromParcel casts it back.
            dest.writeSerializable(filter)
        }

        class FilterArgsCreator : Parcelable.Creator<FilterArgs> {
            override fun createFromParcel(parcel: Parcel): FilterArgs {
                return FilterArgs(parcel.readSerializable() as McashAdjustmentFilter)
            }

            override fun newArray(size: Int): Array<FilterArgs?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FilterArgs> = FilterArgsCreator()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireNotNull throws when the "args" entry is missing, so the dialog must be created
        // through show() or given an equivalent bundle.
        filter = requireNotNull(arguments?.getParcelable<FilterArgs>("args")).filter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = requireContext().let {
        McashAdjustmentFilterView.create(
            inflater = ContextHelper.getLayoutInflater(it),
            initialFilter = filter
        )
    }.let { view ->
        ContextHelper.initialize(requireContext()) {
            setView(view.containerView)
            setPositiveButton(R.string.mcash_adjustment_filter_dialog_apply)
            setNegativeButton(R.string.mcash_adjustment_filter_dialog_close)
        }.also { dialog ->
            dialog.setOnShowListener {
                // Attached from the show listener, when getButton can return the button. dismiss
                // is called here only after validation passes.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener(
                    DebouncedClickListener { _ ->
                        view.filter.also { filter ->
                            if (validateCategories(filter)) {
                                (parentFragment as? FilterSelectionListener)?.onFilterApplied(
                                    filter
                                )
                                dialog.dismiss()
                            }
                        }
                        true
                    }
                )
            }
        }
    }

    /**
     * An empty category set is the only rejected case: it shows a toast and returns false. Any
     * non-empty set passes.
     */
    private fun validateCategories(filter: McashAdjustmentFilter) = when {
        filter.entryMainCategories.isEmpty() -> {
            DeviceUtils.makeToastFromResource(
                requireContext(),
                LayoutInflater.from(requireContext()),
                R.string.mcash_adjustment_filter_empty_category_filter
            )

            false
        }
        else -> true
    }

}
