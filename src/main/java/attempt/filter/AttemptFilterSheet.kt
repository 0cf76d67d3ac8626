/*
 * Bottom sheet that lets the user pick attempt status filters and a switch filter, using a view
 * model shared at activity scope. onViewCreated runs init, which gets the view model, attaches the
 * adapter, observes the filter items and switch state, asks the view model to load both, and then
 * wires the buttons. The switch value is kept in filterChecked while the sheet is open. It reaches
 * the view model only when Apply is pressed, just before applyFilters. Reset clears the filters
 * through the view model, and Close just dismisses the sheet.
 */
package attempt.filter

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.test.R
import zentano.ReAttemptQuestionsSharedViewModel
import app.databinding.test.FragmentSolutionAttemptStatusFiltersBinding

class AttemptFilterSheet : BottomSheetDialogFragment() {
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: AttemptFilterAdapter
    /**
     * Written only by the switch's change listener, and sent to the view model only from
     * onApplyClicked, so toggling the switch and then closing leaves the stored state unchanged.
     */
    private var filterChecked = false

    /**
     * Set by initViewModel from the activity-scoped provider, so the sheet shares the instance
     * that the activity and its other fragments get.
     */
    lateinit var reAttemptQuestionsSharedViewModel: ReAttemptQuestionsSharedViewModel

    lateinit var binding: FragmentSolutionAttemptStatusFiltersBinding

    companion object FACTORY {
        fun newInstance() = AttemptFilterSheet().apply {
            arguments = Bundle()
        }

        /**
         * Runs on each switch state emission. Once bindListeners has run, changing isChecked here
         * also fires the switch listener, which copies the new value into filterChecked, so Apply
         * sends the state that is shown.
         */
        private fun onSwitchChanged(sheet: AttemptFilterSheet, checked: Boolean) {
            sheet.binding.switchLayout.filterSwitch.isChecked = checked
        }

        private fun onItemsChanged(sheet: AttemptFilterSheet, list: MutableList<Any>?) {
            // Null or empty emissions are ignored, so the adapter keeps showing the last non-empty
            // list.
            if (!list.isNullOrEmpty()) sheet.adapter.submitList(list)
        }

        private fun onFilterCheckedChanged(sheet: AttemptFilterSheet, buttonView: CompoundButton, isChecked: Boolean) {
            sheet.filterChecked = isChecked
        }

        private fun onResetClicked(sheet: AttemptFilterSheet, buttonView: View) {
            // Closes without saving the pending switch value.
            sheet.reAttemptQuestionsSharedViewModel.resetFilters()
            sheet.dismiss()
        }

        private fun onApplyClicked(sheet: AttemptFilterSheet, buttonView: View) {
            // The pending switch value reaches the view model only here, and it is set before
            // applyFilters is called.
            sheet.reAttemptQuestionsSharedViewModel.setSwitchFilterEnabled(sheet.filterChecked)
            sheet.reAttemptQuestionsSharedViewModel.applyFilters()
            sheet.dismiss()
        }

        private fun onCloseClicked(sheet: AttemptFilterSheet, buttonView: View) {
            sheet.dismiss()
        }
    }


    private fun bindListeners() {
        binding.closeButton.setOnClickListener {
            onCloseClicked(this, it)
        }
        binding.actionButtons.applyButton.setOnClickListener {
            onApplyClicked(this, it)
        }
        binding.actionButtons.resetButton.setOnClickListener {
            onResetClicked(this, it)
        }
        binding.switchLayout.filterSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onFilterCheckedChanged(this, buttonView, isChecked)
        }
    }


    private fun loadFilters() {
        reAttemptQuestionsSharedViewModel.loadFilterItems()
        reAttemptQuestionsSharedViewModel.loadSwitchFilterState()

        // When the view model reports the switch as hidden, its whole layout is removed from the
        // sheet. Otherwise it keeps its layout visibility.
        if (reAttemptQuestionsSharedViewModel.isSwitchFilterHidden()) binding.switchLayout.root.visibility = View.GONE
    }


    private fun initViewModel() {
        reAttemptQuestionsSharedViewModel =
            ViewModelProvider(requireActivity()).get(ReAttemptQuestionsSharedViewModel::class.java)
    }

    private fun observeData() {
        reAttemptQuestionsSharedViewModel.getFilterItems().observe(viewLifecycleOwner) {
            onItemsChanged(this, it)
        }
        reAttemptQuestionsSharedViewModel.getSwitchFilterEnabled().observe(viewLifecycleOwner) {
            onSwitchChanged(this, it)
        }
    }

    /**
     * Order matters: the view model must exist before the adapter, which takes it, and before
     * observing and loading. The listeners are attached last.
     */
    private fun init() {
        initViewModel()
        initAdapter()
        observeData()
        loadFilters()
        bindListeners()
    }

    private fun initAdapter() {
        linearLayoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Throws when the fragment is no longer attached to a context
        adapter = context?.let { AttemptFilterAdapter(reAttemptQuestionsSharedViewModel) }!!
        // Runs from onViewCreated, so the view is already set. If the layout has no filters_rv,
        // the adapter and layout manager are not attached and nothing fails.
        view?.findViewById<RecyclerView>(R.id.filters_rv)?.adapter = adapter
        view?.findViewById<RecyclerView>(R.id.filters_rv)?.layoutManager = linearLayoutManager
    }

    /**
     * Clears the background color of the view's parent container. requireView throws if no view
     * exists at this point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false, because the dialog fragment attaches the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_solution_attempt_status_filters, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }
}
