/*
 * Shows a vertical list of safety guides loaded by SafetyGuideListViewModel, and opens a detail
 * screen when a row is tapped. Loading starts when the device's last known location is handed to
 * the view model as a ConvertLocationRange, or null when there is no permission, no fix or a
 * failed lookup. Three state subscriptions set up in onCreate then drive the screen. The
 * safetyGuides list feeds the adapter through DiffUtil and toggles the empty view, while
 * refreshAsync drives the error view, the loading indicator and an error handler whose retry
 * repeats the location lookup.
 */
package com.melvarel.agentapp.v3.component.safetyguide.list

import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.gms.location.LocationServices
import com.melvarel.agentapp.R
import app.ui.binding.RecyclerContentBinding
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.ConvertLocationRange
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.SafetyGuidesListResponse
import com.melvarel.agentapp.v3.common.utils.createMessage
import app.mvrx.base.InjectableFragment
import com.melvarel.agentapp.common.util.permission.LocationPermissions
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import net.fenvinex.android.lastmile.common.common.service.ConnectivityView
import net.fenvinex.android.network.lastmile.common.model.SafetyGuideDto

class SafetyGuideListFragment : InjectableFragment(), ConnectivityView {

    @Inject
    lateinit var viewModelFactory: SafetyGuideListViewModel.Factory

    @Inject
    lateinit var agentFallbackErrorHandler: ErrorHandler

    private val viewModel: SafetyGuideListViewModel by fragmentViewModel()

    private val binding: RecyclerContentBinding by viewBinding(RecyclerContentBinding::bind)

    /**
     * Lazy, so one adapter instance lives as long as the fragment and keeps its items across view
     * recreation; each click builds a SafetyGuideDetailRoute from the tapped item and starts that
     * activity.
     */
    private val adapter: SafetyGuideListAdapter by lazy {
        SafetyGuideListAdapter { safetyGuideDto ->
            val safetyGuideDetailRoute = Route.SafetyGuideDetailRoute(safetyGuideDto)
            startActivity(
                ActivityNavigator
                    .createIntent(requireContext(), safetyGuideDetailRoute)
            )
        }
    }

    /**
     * Both calls need the created view: setupToolbar reads binding, and fetchCurrentLocation
     * triggers the loading whose state the subscriptions render into binding.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        fetchCurrentLocation()
    }

    /**
     * Screen tracking and the state subscriptions are registered once per fragment instance here,
     * ahead of onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerListener()
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_safety_guide_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    /**
     * The generic failure string always comes first; a newline and the error's own text are
     * appended only when createMessage returns non-empty text.
     */
    private fun errorMessage(error: Fail<SafetyGuidesListResponse>): String {
        return StringBuilder()
            .append(getString(R.string.failed_to_load_data))
            .also {
                val errorMessage = error.error.createMessage(requireContext())
                if (errorMessage.isNotEmpty()) {
                    it.append("\n")
                    it.append(errorMessage)
                }
            }.toString()
    }

    /**
     * Each outcome reaches the view model as a ConvertLocationRange: the location when a last
     * known fix exists, otherwise null. The hasLocationPermission check covers the suppressed lint
     * warning.
     */
    @SuppressLint("MissingPermission")
    private fun fetchCurrentLocation() {
        if (!LocationPermissions.hasLocationPermission(requireContext())) {
            // Without permission a null range is still sent, so loading goes ahead without waiting
            // for a location.
            viewModel.onLocationRangeChanged(ConvertLocationRange(null))
            return
        }
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(
            requireContext()
        )
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location: Location? ->
                if (location != null) {
                    viewModel.onLocationRangeChanged(ConvertLocationRange(location))
                } else {
                    viewModel.onLocationRangeChanged(ConvertLocationRange(null))
                }
            }
            .addOnFailureListener {
                viewModel.onLocationRangeChanged(ConvertLocationRange(null))
            }
    }

    private fun setupToolbar() {
        // Assumes the host activity is an AppCompatActivity; any other host fails this cast.
        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)

        val actionBar = activity.supportActionBar
        actionBar?.apply {
            // show back button
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(R.string.safety_guide_list_title)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            adapter = this@SafetyGuideListFragment.adapter
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(SafetyGuideDividerDecoration(requireContext()))
        }
    }

    private fun registerListener() {
        AppScreen.SafetyGuideListScreen
            .trackWithFragmentLifecycle(this)
    }

    /**
     * A non-null list is diffed against the adapter's current items, then the items are replaced
     * and the diff is dispatched to listUpdateCallback. A null list clears the adapter with a full
     * refresh.
     */
    private fun submitSafetyGuides(safetyGuides: List<SafetyGuideDto>?) {
        if (safetyGuides != null) {
            // Must run before the items are cleared, because the callback compares against
            // adapter.items as it stands now.
            val result = DiffUtil.calculateDiff(
                SafetyGuideDiffCallback(adapter.items, safetyGuides)
            )
            adapter.items.run {
                clear()
                addAll(safetyGuides)
            }
            result.dispatchUpdatesTo(adapter.listUpdateCallback)
        } else {
            adapter.items.clear()
            adapter.notifyDataSetChanged()
        }
    }

    private fun observeViewModel() {
        // The error view appears only when no list exists and the last refresh failed. A failed
        // refresh while data is on screen keeps the list visible, though errorText is still
        // filled.
        viewModel.selectSubscribe(this, State::safetyGuides, State::refreshAsync) { safetyGuides, refreshAsync ->
            binding.errorView.visibility =
                if (safetyGuides == null && refreshAsync is Fail) View.VISIBLE else View.GONE

            binding.errorText.text =
                if (refreshAsync is Fail) {
                    errorMessage(refreshAsync)
                } else {
                    null
                }
        }
        // uniqueOnly("refresh_error") keeps an identical refreshAsync value from being delivered
        // again, so one failure reaches the error handler once.
        viewModel.selectSubscribe(this, State::refreshAsync, uniqueOnly("refresh_error")) {
            if (it is Fail) {
                // The retry restarts from the location lookup, which calls onLocationRangeChanged
                // again.
                agentFallbackErrorHandler.handleLoadError(it.error, binding.contentRoot) {
                    fetchCurrentLocation()
                }
            }
            binding.partialLoadingProgress.container.visibility =
                    if (it is Loading) View.VISIBLE else View.GONE
        }
        viewModel.selectSubscribe(this, State::safetyGuides) {
            // Only a non-null empty list shows the empty view; null, meaning nothing loaded yet,
            // keeps it hidden.
            binding.emptyView.visibility =
                if (it?.isEmpty() == true) View.VISIBLE
                else View.GONE
            submitSafetyGuides(it)
        }
    }
}
