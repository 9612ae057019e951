/*
 * Switches a child screen between daily and trend statistics using two tab buttons. Tab clicks
 * only set the selected tab in the view model. A subscription made in onCreate then calls showTab
 * each time selectedTab changes. showTab restyles both buttons and puts the matching child into
 * contentFrame under one fixed tag, so only one child is attached at a time. A child of the right
 * type that is already attached is reused. Once the activity exists, the layout's toolbar becomes
 * its support action bar.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.MvRx
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.DailyTrendBinding
import com.melvarel.agentapp.v3.component.management.statistics.daily2.StatisticsDailyArgs
import com.melvarel.agentapp.v3.component.management.statistics.daily2.StatisticsDailyFragment
import com.melvarel.agentapp.v3.component.management.statistics.trend.StatisticsTrendArgs
import com.melvarel.agentapp.v3.component.management.statistics.trend.StatisticsTrendFragment
import app.mvrx.base.InjectableFragment
import app.ui.widget.DebouncedClickListener
import javax.inject.Inject
import net.fenvinex.android.architecture.core.BaseFragment

/**
 * Statistics Fragment with Daily and Trend tabs.
 *
 * Hosts a child fragment (StatisticsDailyFragment or StatisticsTrendFragment)
 * depending on the currently selected tab.
 *
 * @see StatisticsViewModel
 */
class StatisticsFragment : InjectableFragment() {

    @Inject
    lateinit var viewModelFactory: StatisticsViewModel.StatisticsViewModelFactory

    /**
     * Holds the child chosen by the last showTab call. Being lateinit, reading it before the first
     * selectedTab delivery throws.
     */
    private lateinit var childFragment: BaseFragment

    /**
     * Binds against requireView, so it is only usable while the fragment's view exists.
     */
    private val binding by viewBinding { fragment: StatisticsFragment -> DailyTrendBinding.bind(fragment.requireView()) }
    private val viewModel: StatisticsViewModel by fragmentViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTabClicks()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity as AppCompatActivity
        // By onActivityCreated the view already exists, so binding can reach the toolbar.
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(R.string.statistics_title)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // showTab reads binding, so this relies on deliveries being tied to this fragment's
        // lifecycle rather than arriving before onCreateView.
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_statistics, container, false)
    }

    private fun bindTabClicks() {
        // The UI does not change here directly. It follows from the selectedTab subscription,
        // which MvRx selectSubscribe only fires when the selected value changes.
        binding.tabDailyButton.setOnClickListener(DebouncedClickListener {
            viewModel.selectTab(Tab.DAILY)
            true
        })
        binding.tabTrendButton.setOnClickListener(DebouncedClickListener {
            viewModel.selectTab(Tab.TREND)
            true
        })
    }

    private fun showTab(tab: Tab) {
        // Update tab button styles
        binding.tabDailyButton.applyTabStyle(isSelected = tab == Tab.DAILY)
        binding.tabTrendButton.applyTabStyle(isSelected = tab == Tab.TREND)

        // Reuse existing fragment if it's the same type
        val existingFragment = childFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        // For example, if a daily child is attached and tab is TREND, the cast to
        // StatisticsTrendFragment gives null. A new trend fragment with default args is then
        // built.
        val targetFragment = when (tab) {
            Tab.DAILY -> {
                existingFragment as? StatisticsDailyFragment ?: StatisticsDailyFragment().apply {
                    arguments = bundleOf(
                        MvRx.KEY_ARG to StatisticsDailyArgs()
                    )
                }
            }
            Tab.TREND -> {
                existingFragment as? StatisticsTrendFragment ?: StatisticsTrendFragment().apply {
                    arguments = bundleOf(
                        MvRx.KEY_ARG to StatisticsTrendArgs()
                    )
                }
            }
        }

        childFragment = targetFragment

        // Fragment equality is identity. A reused child skips the transaction, while a new one
        // (including the first show, where existingFragment is null) replaces whatever is under
        // the tag.
        if (childFragment != existingFragment) {
            childFragmentManager.beginTransaction()
                .replace(R.id.contentFrame, childFragment, FRAGMENT_TAG)
                .commit()
        }
    }

    private fun Button.applyTabStyle(isSelected: Boolean) {
        // Resolves theme attributes with reference resolution on. A selected tab gets the
        // foreground background and primary text; an unselected tab gets the background colour and
        // secondary-disabled text.
        val bgAttr = if (isSelected) R.attr.vroongControlForeground else R.attr.vroongControlBackground
        val bgTypedValue = TypedValue()
        context.theme.resolveAttribute(bgAttr, bgTypedValue, true)
        setBackgroundColor(bgTypedValue.data)

        val textColorAttr = if (isSelected) {
            R.attr.vroongControlContentPrimaryNormal
        } else {
            R.attr.vroongControlContentSecondaryDisabled
        }
        val textTypedValue = TypedValue()
        context.theme.resolveAttribute(textColorAttr, textTypedValue, true)
        setTextColor(textTypedValue.data)
    }

    private fun observeViewModel() = viewModel.selectSubscribe(this, State::selectedTab) { selectedTab ->
        showTab(selectedTab)
    }

    companion object {
        /**
         * Both child types share this tag, so findFragmentByTag returns whichever one is currently
         * shown.
         */
        private const val FRAGMENT_TAG = "fragment"
    }
}
