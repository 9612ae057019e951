/*
 * Builds a two-tab pager for picking a license region. Page 0 lists LicenseRegion.regions and page
 * 1 lists LicenseRegion.regionNumbers, each as radio buttons. create inflates the root layout, and
 * the constructor's init block wires up the pager, the tabs and their listeners through a lazily
 * bound view binding. The region passed in decides which tab opens first and which button starts
 * checked. Clicking a button that ends up checked reports its region to onItemSelectedListener.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.google.android.material.tabs.TabLayout
import com.melvarel.agentapp.R
import app.ui.binding.DriverLicenseRegionBinding
import com.melvarel.agentapp.v3.component.driverlicense.LicenseRegion

class RegionSelectView private constructor(
    val rootView: View,
    private val region: LicenseRegion?,
    private val onItemSelectedListener: (LicenseRegion) -> Unit
) {
    /**
     * Binds to rootView on first access. This property and the ones below must stay above the init
     * block, or setupViewPager would find them not yet set.
     */
    private val bindingDelegate = LazyViewBindingProperty<RegionSelectView, DriverLicenseRegionBinding> {
        DriverLicenseRegionBinding.bind(it.rootView)
    }
    private val binding: DriverLicenseRegionBinding by bindingDelegate
    private val pagerAdapter by lazy { RegionPagerAdapter() }

    init {
        setupViewPager()
        bindTabListeners()
    }

    private fun bindTabListeners() {
        // Keeps both directions in sync: swiping the pager moves the tab indicator, and selecting
        // a tab moves the pager to that tab's position.
        binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    binding.viewPager.currentItem = it.position
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })
    }

    private fun setupViewPager() {
        binding.viewPager.adapter = pagerAdapter
        // setupWithViewPager creates one tab per adapter page, two here. That is why the custom
        // label views are attached only after this call.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        (0 until binding.tabLayout.tabCount).forEach { index ->
            val tab = binding.tabLayout.getTabAt(index)
            val view = LayoutInflater.from(rootView.context)
                .inflate(R.layout.tab_item_region_select, null, false).also {
                    val regionText = it.findViewById<TextView>(R.id.regionText)
                    // Index 0 is labelled as the named-region tab and index 1 as the number tab,
                    // matching the page order chosen in instantiateItem.
                    when (index) {
                        0 -> regionText.setText(R.string.driver_license_registration_region_name)
                        1 -> regionText.setText(R.string.driver_license_registration_region_number)
                    }
                }
            tab?.setCustomView(view)
        }

        // Open on the number tab unless the region is one of the named regions
        val index = if (region in LicenseRegion.regions) 0 else 1
        binding.viewPager.currentItem = index
    }

    private inner class RegionPagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return 2
        }

        /**
         * instantiateItem returns the page view itself as its key, so a plain equality check is
         * enough to match a view to its page.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = obj == view

        @SuppressLint("InflateParams")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(container.context)
            val view = inflater.inflate(R.layout.partial_driver_license_region_list, null, false)
            val group = view.findViewById<RadioGroup>(R.id.radioGroup)

            val regions = when (position) {
                0 -> LicenseRegion.regions
                else -> LicenseRegion.regionNumbers
            }

            regions.forEach { licenseRegion ->
                val itemView = inflater.inflate(R.layout.list_item_driver_license_region, null, false).also {
                    val regionButton = it.findViewById<RadioButton>(R.id.regionButton)
                    regionButton.text = licenseRegion.code
                    // Fires only when the button is checked after the click, so the callback
                    // always receives the region of a checked button.
                    regionButton.setOnClickListener {
                        (it as RadioButton).let {
                            if (it.isChecked) {
                                onItemSelectedListener(licenseRegion)
                            }
                        }
                    }
                    // Preselection sets the checked state directly, which does not run the click
                    // listener. Opening the view therefore never calls onItemSelectedListener.
                    regionButton.isChecked = region == licenseRegion
                }
                group.addView(itemView)
            }

            container.addView(view)
            return view
        }
    }

    companion object {

        fun create(
            inflater: LayoutInflater,
            region: LicenseRegion?,
            onItemSelectedListener: (LicenseRegion) -> Unit
        ): RegionSelectView {
            // Inflated without a parent, so the caller has to attach rootView to a container
            // itself.
            val view = inflater.inflate(R.layout.partial_driver_license_region, null, false)
            return RegionSelectView(view, region, onItemSelectedListener)
        }
    }
}
