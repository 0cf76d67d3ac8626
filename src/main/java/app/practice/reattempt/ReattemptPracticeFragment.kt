/*
 * Runs the reattempt-practice screen: a list of the rows loaded by ReattemptPracticeViewModel, a
 * filter row and the questions, plus pass sheets. A successful load replaces items, fills filter
 * counts from the activity-scoped CytaNoSharedViewModel, drops empty filters and submits the list.
 * Picking a filter later trims items back to the rows before the filter group and appends the
 * filtered questions in place. Question edits and language changes from the shared view models
 * redraw the whole list.
 */
package app.practice.reattempt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import norrario.NorraRioSharedViewModel
import app.passes.bottomsheet.PassBottomSheetFragment
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionState
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionsResponse
import com.dornerio.tbapp.models.practice.models.FilterData
import com.dornerio.tbapp.network.RequestResult
import cytano.CytaNoSharedViewModel
import cytano.CytaNoViewModelProvider
import galteno.CytaNoFragment
import bindings.ReattemptPracticeBinding
import practice.dialog.ReattemptDialog
import app.viewmodel.ViewModelInitializerFactory

class ReattemptPracticeFragment : Fragment() {

    /**
     * Kept so that dismissBottomSheet can close the last buy-pass sheet shown.
     */
    private var passSheet: PassBottomSheetFragment? = null
    private var adapter: PracticeListAdapter? = null
    /**
     * Rows handed to the adapter. They are replaced on each successful load, then trimmed and
     * appended to in place when a filter is picked.
     */
    var items = ArrayList<Any>()
    lateinit var binding: ReattemptPracticeBinding
    lateinit var viewModel: ReattemptPracticeViewModel
    lateinit var cytaNoNewBundle: CytaNoNewBundle
    lateinit var cytaNoSharedViewModel: CytaNoSharedViewModel
    private lateinit var norraRioSharedViewModel: NorraRioSharedViewModel
    /**
     * Set in handleSuccess from the shared view model's response; the filter and count code reads
     * it, so it must be set before either runs.
     */
    lateinit var question: CytaNoQuestionsResponse
    private var showSheetOnLoad = false

    companion object {
        val TAG = ReattemptPracticeFragment::class.java.simpleName

        fun newInstance(bundle: Bundle?, autoShow: Boolean): ReattemptPracticeFragment {
            val fragment = ReattemptPracticeFragment()
            fragment.arguments = bundle
            // The flag lives in a field, not in the arguments bundle; handleSuccess reads it to
            // open the reattempt sheet once the data arrives.
            fragment.setAutoShow(autoShow)
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_reattempt_practice,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }


    /**
     * readArguments must come before loadQuestions, which reads cytaNoNewBundle. initViewModel
     * must come before observeViewModels and initRV, which both use the view models.
     */
    fun init() {
        readArguments()
        initViewModel()
        observeViewModels()
        initRV()
        loadQuestions()
    }

    private fun initViewModel() {
        // Activity-scoped, so its responses, language and start-question event are shared with
        // anything else that reads it from this activity.
        cytaNoSharedViewModel =
            CytaNoViewModelProvider.get(requireActivity())
        // Scoped to this fragment; the factory lets the constructor receive resources.
        viewModel = ViewModelProvider(
            this,
            ViewModelInitializerFactory(ReattemptPracticeViewModel::class) {
                ReattemptPracticeViewModel(
                    resources
                )
            }
        ).get(ReattemptPracticeViewModel::class.java)
        norraRioSharedViewModel =
            ViewModelProvider(requireActivity()).get(NorraRioSharedViewModel::class.java)
    }


    private fun initRV() {
        binding.rvReattempt.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.rvReattempt.addItemDecoration(ItemSpacingDecoration(requireContext()))
        // With no current responses the adapter stays null, so every later adapter?. call does
        // nothing and the list shows no rows.
        adapter = cytaNoSharedViewModel.currentResponses?.let {
            PracticeListAdapter(
                requireContext(),
                parentFragmentManager,
                viewModel,
                requireActivity(),
                it,
                norraRioSharedViewModel
            )
        }
        binding.rvReattempt.adapter = adapter
    }

    private fun observeViewModels() {
        viewModel.reattemptResult.observe(viewLifecycleOwner) {
            handleResult(it)
        }
        viewModel.selectedFilterEvent.observe(viewLifecycleOwner) {
            onFilterSelected(it)
        }
        viewModel.refreshEvent.observe(viewLifecycleOwner) {
            showPassSheet()
        }
        viewModel.practiceQuestions.observe(viewLifecycleOwner) {
            onQuestionSelected(it)
        }

        norraRioSharedViewModel.questionRemovedEvent.observe(viewLifecycleOwner) {
            refreshAdapter(it)
        }

        norraRioSharedViewModel.questionUpdatedEvent.observe(viewLifecycleOwner) {
            refreshAdapter(it)
        }

        cytaNoSharedViewModel.languageLiveData.observe(viewLifecycleOwner) {
            if (it != null) setAdapterLanguage(it)
        }
        viewModel.selectedPass.observe(viewLifecycleOwner) {
            // A blank or null module or click text on the selected pass falls back to a fixed
            // label before the sheet opens.
            val module = if (!it.module.isNullOrBlank()) it.module
            else "PassPitchWidget - Practice Analysis"

            val clickText = if (!it.clickText.isNullOrBlank()) it.clickText
            else "Buy Testbook Pass"

            showBuyPassSheet(
                module,
                clickText,
                false,
            )
        }


    }

    private fun refreshAdapter(it: String) {
        // The list redraws only when the changed question id is in the current response map.
        // Unknown ids, or missing responses, are ignored, and a redraw covers every row rather
        // than one.
        val question =
            cytaNoSharedViewModel.currentResponses?.questionsHashMap?.get(it)
        if (question != null) {
            adapter?.notifyDataSetChanged()
        }
    }

    private fun onFilterSelected(data: FilterData) {
        // Example: with limit 1 and items [title, filters, q1, q2], the clear leaves [title], the
        // filter row is re-added at index 1 and the matching questions follow. limit must not
        // exceed items.size, or subList throws.
        val limit = viewModel.selectedPositionData.value ?: 1
        items.subList(limit, items.size).clear()
        viewModel.filterList.forEach {
            // Exactly the filters equal to data become selected; every other filter is cleared.
            it.isSelected = it == data
        }
        items.add(viewModel.filterList)
        applyFilter(data)
        // Rebinds every row, so new selection and counts show even though the diff compares only
        // filter titles.
        adapter?.notifyDataSetChanged()
    }

    private fun applyFilter(data: FilterData) {
        if (data.questionState == CytaNoQuestionState.ALL) {
            items.addAll(
                question.cytaNoQuestions
            )
        } else {
            // A question is appended only when the filter for its state is marked selected; a
            // state with no entry in filterSelections leaves the question out.
            val selections = viewModel.filterSelections
            question.cytaNoQuestions.forEach {
                if (selections[it.cytaNoQuestionState]?.isSelected == true) {
                    items.add(it)
                } else {
                    items.remove(it)
                }
            }
        }
    }


    private fun handleResult(result: RequestResult<Any>?) {
        // Only Success is handled; any other result, or null, changes nothing.
        when (result) {
            is RequestResult.Success -> handleSuccess(result)
            else -> Unit
        }
    }


    private fun handleSuccess(result: RequestResult.Success<Any>) {
        items = result.data as ArrayList<Any>
        // Keeps the previous question response if the shared view model has none. If none was ever
        // set, the question.success read below throws.
        cytaNoSharedViewModel.currentResponses?.questionsResponse?.let {
            question = it
        }

        // Index limit is where the loaded rows hold the filter group; a missing or non-list entry
        // there leaves no filters to select or prune.
        val limit = viewModel.selectedPositionData.value ?: 1
        // A copy, so that removing empty filters below does not touch the list being iterated
        val filterList = (items.getOrNull(limit) as? List<FilterData>)?.toList() ?: emptyList()
        // The loaded filters are marked through selectFilter only when the question response
        // reports success.
        if (question.success) {
            filterList.forEach {
                viewModel.selectFilter(it)
            }
        }
        // This also appends every question to items, so the submitted list ends with all
        // questions, unfiltered.
        updateFilterCounts()
        // Filters whose entry has count 0 are removed from the group row in items, so no empty
        // filter is offered.
        filterList.forEach {
            if (it.count == 0) {
                (items.getOrNull(limit) as? ArrayList<Any>)?.remove(it)
            }
        }
        adapter?.submitList(items)

        // Opens the reattempt sheet after the data is in, when newInstance asked for auto-show.
        if (showSheetOnLoad) {
            showPassSheet()
        }
    }

    private fun updateFilterCounts() {
        // Each filter takes the count for its state: ALL gets the number of questions, and WRONG,
        // CORRECT and PARTIAL get the response stats. A null stat keeps the earlier count.
        // Example: 20 questions with 5 wrong gives ALL 20 and WRONG 5.
        viewModel.filterList.forEach { it ->
            if (it.questionState == CytaNoQuestionState.ALL) {
                it.count = question.cytaNoQuestions.size
            }
            if (it.questionState == CytaNoQuestionState.WRONG) {
                cytaNoSharedViewModel.currentResponses?.questionsStats?.wrongQuestionCount?.let { wQC ->
                    it.count = wQC
                }
            }
            if (it.questionState == CytaNoQuestionState.CORRECT) {
                cytaNoSharedViewModel.currentResponses?.questionsStats?.correctQuestionCount?.let { cQC ->
                    it.count = cQC
                }
            }
            if (it.questionState == CytaNoQuestionState.PARTIAL) {
                cytaNoSharedViewModel.currentResponses?.questionsStats?.partialCorrectQuestionCount?.let { tQC ->
                    it.count = tQC
                }
            }
        }
        items.addAll(
            question.cytaNoQuestions
        )
    }

    private fun loadQuestions() {
        // The result comes back through reattemptResult, observed in observeViewModels.
        viewModel.getReattemptPracticeScreenData(cytaNoNewBundle)
    }

    fun setAutoShow(autoShow: Boolean) {
        showSheetOnLoad = autoShow
    }

    private fun onQuestionSelected(question: CytaNoQuestion) {
        // The tapped question is only published on the shared startQuestionEvent; whatever
        // observes that event acts on it.
        cytaNoSharedViewModel.startQuestionEvent.value = question
    }

    private fun setAdapterLanguage(language: String) {
        // Every row is rebound because the new language reaches question rows only when they bind
        // again.
        adapter?.apply {
            setLanguage(language)
            notifyDataSetChanged()
        }
    }

    private fun showPassSheet() {
        // Opened on refreshEvent, and on auto-show after a load.
        val sheetHelper = ReattemptDialog.show(parentFragmentManager)
        setSheetHelper(sheetHelper)
    }

    private fun showBuyPassSheet(
        module: String,
        clickText: String,
        isFromCarousel: Boolean,
    ) {
        val bundle = TBPassBottomSheetBundle(
            module,
            clickText,
            isFromCarousel,
            "testbookPass",
            "",
            ""
        )
        val data = Bundle()
        data.putParcelable(PassBottomSheetFragment.bundleKey(), bundle)
        // The new sheet replaces the stored reference, so dismissBottomSheet closes only the most
        // recent one.
        passSheet = PassBottomSheetFragment.newInstance(data)
        passSheet?.show(parentFragmentManager, PassBottomSheetFragment.tagName())
    }

    private fun readArguments() {
        arguments?.let {
            // A missing key or a null value leaves cytaNoNewBundle unset, and
            // loadQuestions then throws.
            if (it.containsKey(CytaNoFragment.BUNDLE_KEY)) {
                (it.get(CytaNoFragment.BUNDLE_KEY) as CytaNoNewBundle?)?.let {
                    cytaNoNewBundle = it
                }
            }
        }
    }

    fun setSheetHelper(sheetHelper: ReattemptDialog) {

    }

    fun dismissBottomSheet() {
        // dismissAllowingStateLoss also works after the fragment's state has been saved, where a
        // plain dismiss would throw.
        passSheet?.dismissAllowingStateLoss()
    }
}
