/*
 * A bottom sheet that lists targets from a shared view model and lets the user accept or decline
 * each one. The user's yes/no taps go from the adapter into the view model, which calls the
 * repository and then updates two LiveData streams. The fragment watches those streams: the target
 * list is passed to the adapter, and the outcome of each choice either refreshes the list, closes
 * the sheet or shows an error toast. Each choice also emits an analytics event, which the fragment
 * forwards to the analytics tracker.
 */
package enrollment.targets

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.TargetSuggestedEvent
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.R

import analytics.payment.SuggestedTargetSelectedEventAttributes

import bindings.FragmentEnrollTestTargetsBinding

import app.utils.ToastUtils
import app.utils.setOnDebouncedClick

class EnrollTargetsFragment : BottomSheetDialogFragment() {

    lateinit var binding: FragmentEnrollTestTargetsBinding

    private lateinit var viewModel: EnrollTargetsViewModel

    private lateinit var adapter: TargetsAdapter

    /**
     * Clears the background of the view that holds this layout, so only the layout's own
     * background is drawn inside the sheet.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_enroll_test_targets,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        bindTestName()
    }

    private fun bindTestName() {
        // Puts the view model's test name in place of the "{testName}" token in the string
        // resource.
        binding.testAttemptedTv.text =
            getString(com.dornerio.tbapp.resource_module.R.string.you_attempted_this_test)
                .replace("{testName}", viewModel.testName)
    }

    /**
     * The order matters: the view model must exist before the adapter, which takes it as its click
     * listener, and the adapter must exist before observers that call submitList or
     * notifyDataSetChanged.
     */
    private fun init() {
        initViewModel()
        initRV()
        observeViewModel()
        setupCloseButton()
    }

    private fun setupCloseButton() {
        binding.closeIv.setOnDebouncedClick {
            dismiss()
        }
    }

    private fun initViewModel() {
        // Scoped to the activity, so this instance and its state outlive the sheet and are shared
        // with anything else in that activity that asks for it.
        viewModel = ViewModelProvider(requireActivity()).get(EnrollTargetsViewModel::class.java)
    }

    private fun observeViewModel() {
        viewModel.enrollResult.observe(viewLifecycleOwner) {
            handleTargetsResult(it)
        }

        viewModel.targetsResult.observe(viewLifecycleOwner) {
            handleListResult(it)
        }

        // LiveData replays its current value to a new observer, so the event already held when the
        // sheet opens is remembered here and skipped once; every later emission is tracked.
        var staleEvent = viewModel.analyticsEvent.value
        viewModel.analyticsEvent.observe(viewLifecycleOwner) {
            if (it !== staleEvent) trackEnrollment(it)
            staleEvent = null
        }
    }

    private fun handleTargetsResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> {
            }
            is RequestResult.Success<Any> -> {
                // The view model sets targetsResult before enrollResult, so this reads the list
                // with the chosen target already removed. For example, declining one of two
                // targets leaves one item and the adapter refreshes; declining the last one leaves
                // an empty list and the sheet closes.
                if (viewModel.targetsResult.value is RequestResult.Success) {
                    val list =
                        (viewModel.targetsResult.value as RequestResult.Success<Any>).data as MutableList<Any>
                    if (list.isEmpty()) {
                        dismiss()
                    } else {
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            is RequestResult.Error -> {
                ToastUtils.show(
                    requireContext(),
                    getString(com.dornerio.tbapp.resource_module.R.string.error_unable_to_connect)
                )
            }
        }
    }

    private fun handleListResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> {
            }
            is RequestResult.Success<Any> -> {
                // Loading and Error states are ignored here, so the list keeps showing whatever
                // was last submitted.
                adapter.submitList(result.data as MutableList<Any>)
            }
            is RequestResult.Error -> {
            }
        }
    }

    private fun trackEnrollment(event: SuggestedTargetSelectedEventAttributes) {
        Analytics.trackEvent(
            TargetSuggestedEvent(event),
            context
        )
    }

    private fun initRV() {
        binding.targetsRv.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        adapter = TargetsAdapter(viewModel)

        binding.targetsRv.adapter = adapter
    }

    companion object {
        fun newInstance() = EnrollTargetsFragment()
    }
}
