/*
 * Shows a searchable list of nationalities and returns the one the user picks to the calling
 * activity. onActivityCreated sets up the toolbar and list, asks the view model to load
 * nationalities, then subscribes to its state. Text typed in the search box is stored as the view
 * model's searchNation. Each change to that value is pushed into the adapter's filter and the
 * empty-state view. A progress dialog is shown while loading; once loading succeeds, the list goes
 * to the adapter and the current search text is applied again.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.nation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.mvrx.base.InjectableFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.NationListBinding
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager

class NationalitySelectionFragment : InjectableFragment() {
    private val binding by viewBinding(NationListBinding::bind)

    @Inject
    lateinit var viewModelFactoryNationalitySelection: NationalitySelectionViewModel.AssistedFactory
    private val viewModel: NationalitySelectionViewModel by fragmentViewModel()

    @Inject
    lateinit var progressDialogManager: ProgressDialogManager

    private fun setupToolbar(): ActionBar? {
        // The host must be an AppCompatActivity, or this cast throws before the toolbar is set.
        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        // If the activity still has no support action bar, this returns null and no title or up
        // button is configured.
        return activity.supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayShowCustomEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.nationality_search_nation_title)
        }
    }

    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    /**
     * Built lazily, so requireActivity and the binding are touched only after the fragment is
     * attached and its view exists.
     */
    private val nationalityAdapter: NationalityAdapter by lazy {
        // actionFiltered receives a count after filtering, and a count of zero shows the empty
        // layout.
        NationalityAdapter(
            actionHandler = { nationality ->
                requireActivity()
                    .apply {
                        // The chosen nationality goes back under the "nationality" extra with
                        // RESULT_OK, and the whole activity finishes, so a selection ends the
                        // screen rather than just this fragment.
                        setResult(Activity.RESULT_OK, Intent().also { intent ->
                            intent.putExtra("nationality", nationality)
                        })
                    }
                    .finish()
            },
            actionFiltered = {
                val isEmpty = it == 0
                binding.emptyLayout.visibility = when {
                    (isEmpty) -> View.VISIBLE
                    else -> View.GONE
                }
            }
        )
    }

    private fun setupList() {
        binding.nationRecyclerView.apply {
            this.layoutManager = this@NationalitySelectionFragment.layoutManager
            adapter = nationalityAdapter
        }
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the edit text instead of s, and a null text is stored as an empty search
                // term.
                viewModel.updateSearchNation(searchNation = binding.searchEditText.text?.toString() ?: "")
            }
        })
    }

    private fun observeViewModel(): Disposable {
        // The dialog stays up only while the state is Loading, and any other value dismisses it.
        viewModel.selectSubscribe(this, State::asyncNationality) { result ->
            if (result is Loading) {
                progressDialogManager.showProgress()
            } else {
                progressDialogManager.dismiss()
            }
        }
        viewModel.selectSubscribe(this, State::searchNation) {
            // Runs on every searchNation change, including the value delivered when the
            // subscription starts.
            nationalityAdapter.filter.filter(it)
            val isEmpty = nationalityAdapter.itemCount == 0
            binding.emptyLayout.visibility = when {
                (isEmpty) -> View.VISIBLE
                else -> View.GONE
            }
        }
        // Once loaded, reapply the current search text and hand the list to the adapter
        return viewModel.asyncSubscribe(
            this,
            State::asyncNationality,
            deliveryMode = uniqueOnly("asyncNationality")
        ) { nationRes ->
            viewModel.updateSearchNation(searchNation = binding.searchEditText.text?.toString() ?: "")
            // uniqueOnly keeps the same loaded result from being handed to the adapter again when
            // the subscription restarts, and a null list is submitted as empty.
            nationalityAdapter.submitNationalities(nationRes.nationalityList ?: arrayListOf())
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        setupList()
        // Loading starts before the subscriptions exist, and they still receive the state current
        // at the moment they subscribe.
        viewModel.loadNationality()
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is not attached here; the binding delegate binds to this layout, so its ids
        // must match NationListBinding.
        return layoutInflater.inflate(R.layout.fragment_nationality_selection, container, false)
    }
}
