/*
 * Drives the practice drawer: a list of questions plus a collapsible panel of filter rows. It
 * takes an activity-scoped CytaNoSharedViewModel and NorraRioSharedViewModel and a fragment-scoped
 * CytaNoDrawerViewModel, then observes their LiveData. It rebuilds the question adapter whenever a
 * CytaNoResponses arrives from either responsesResult or filteredQuestionsLiveData. Filter rows
 * write their selections straight into the shared view model's filterMap, and the filter button
 * only opens and closes the panel and relabels itself with that map's size. Single-row refreshes
 * find positions through questionList, so they do nothing until the first response has been shown.
 */
package app.cytano.drawer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import norrario.NorraRioSharedViewModel
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import com.dornerio.tbapp.network.RequestResult
import cytano.CytaNoSharedViewModel
import cytano.CytaNoViewModelProvider
import databinding.PracticeRevampDrawerFragmentBinding

class CytaNoDrawerFragment2 : Fragment() {
    lateinit var binding: PracticeRevampDrawerFragmentBinding
    private var adapter: FilterAdapter? = null

    private var questionsAdapter: PracticeQuestionAdapter? = null
    /**
     * Holds the list most recently handed to the question adapter, filtered or full, so that row
     * positions can be found from it; it stays uninitialized until the first response is shown.
     */
    private lateinit var questionList: List<CytaNoQuestion>
    var viewModel: CytaNoSharedViewModel? = null
    private lateinit var norraRioSharedViewModel: NorraRioSharedViewModel
    private var drawerViewModel: CytaNoDrawerViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.practice_revamp_drawer_fragment,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView so that viewLifecycleOwner exists for the
        // observers and the binding is already inflated.
        init()
    }

    /**
     * Order matters: the view models must be set before observeData and setupRecyclerView read
     * them, and norraRioSharedViewModel is lateinit, so observing before initViewModels would
     * throw.
     */
    private fun init() {
        // Step 1: Initialize ViewModels
        initViewModels()

        observeData()

        // Step 2: Setup RecyclerViews for Filters
        setupRecyclerView()

        // Step 3: Setup Click Listeners
        setupClickListeners()
    }

    private fun initViewModels() {
        viewModel = CytaNoViewModelProvider.get(requireActivity()) // Shared ViewModel
        val context: Context = requireContext()
        val factory: CytaNoDrawerViewModelFactory = CytaNoDrawerViewModelFactory(context)
        // Scoped to this fragment, so it is recreated along with the fragment, while the shared
        // view model lives as long as the activity.
        drawerViewModel = ViewModelProviders.of(this, factory).get(
            CytaNoDrawerViewModel::class.java
        )
        norraRioSharedViewModel = ViewModelProvider(requireActivity()).get(NorraRioSharedViewModel::class.java)
    }

    private fun observeData() {
        // Inside this block, unqualified names such as currentResponses, languageLiveData and
        // filteredQuestionsLiveData resolve to the shared view model.
        viewModel?.apply {
            // Observe the responsesResult LiveData
            responsesResult.observe(viewLifecycleOwner, { result ->
                result?.let {
                    handleResult(it)  // This calls the handleResult function for the fetched result
                }
            })

            // Observe filtered questions
            filteredQuestionsLiveData.observe(viewLifecycleOwner, { responses ->
                responses?.let {
                    // The label is shown only when a filter is active and matches nothing. For
                    // example, filterCount 2 with an empty filteredQuestionsResponse shows it,
                    // while filterCount 0 hides it even if the list is empty; the check reads
                    // currentResponses, not the emitted value.
                    val filterCount:Int? = currentResponses?.filterCount
                    var showNoQuestionFound = false
                    if (filterCount!! > 0){
                        val filteredList: List<CytaNoQuestion>? = currentResponses?.filteredQuestionsResponse
                        if (currentResponses != null && filteredList != null && filteredList.size == 0) {
                            showNoQuestionFound = true
                        }
                    }
                    (view?.findViewById<View>(R.id.no_quesion_found_tv) as TextView).visibility = if (showNoQuestionFound) View.VISIBLE else View.GONE
                    // The emitted value is cast to CytaNoResponses.
                    handleResponses(responses as CytaNoResponses)  // Handle the filtered responses
                }
            })

            languageLiveData.observe(viewLifecycleOwner, { responses ->
                responses?.let {
                    // Hands the new language to the current question adapter and redraws it.
                    refreshQuestionAdapter(it)
                }
            })

            // Each emitted question id redraws only that question's row, through the id lookup in
            // notifyQuestionById.
            norraRioSharedViewModel.continueQuestionLiveData.observe(
                viewLifecycleOwner,
                Observer { questionId ->
                    notifyQuestionById(questionId)
                })

            norraRioSharedViewModel.preferredLanguageLiveData.observe(
                viewLifecycleOwner,
                Observer { language -> notifyQuestionById(language) })
        }

        drawerViewModel?.apply {
            // selectedQuestion is set by onQuestionSelected in the drawer view model; each
            // non-null value is forwarded to the shared view model's questionEvent.
            selectedQuestion.observe(viewLifecycleOwner) { question: CytaNoQuestion? ->
                question?.let {
                    setSelectedQuestion(it)
                }
            }

            // Receives the rows produced by loadFilterData, which setupRecyclerView starts.
            filterData.observe(viewLifecycleOwner) { list ->
                submitFilterList(list) // Update adapter or UI with the loaded filter data
            }
        }
    }

    private fun handleResult(result: RequestResult<*>) {
        // Loading changes nothing on screen, since showLoading has no body; Error shows a short
        // toast.
        when (result) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> handleSuccess(result)
            is RequestResult.Error -> showError(result)
        }
    }

    private fun handleSuccess(success: RequestResult.Success<*>) {
        val data = success.data
        // Success data of any other type is ignored.
        if (data is CytaNoResponses) {
            handleResponses(data)
        }
    }

    private fun showLoading() {
    }

    private fun handleResponses(quizContent: CytaNoResponses) {
        // Process the result and update the UI accordingly
        showResponses(quizContent)
    }

    private fun showResponses(
        quizContent: CytaNoResponses,
    ) {
        // Each call builds a fresh layout manager and adapter, so every response replaces the
        // whole list rather than diffing into the old adapter.
        binding.questionsRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // If drawerViewModel is null the adapter becomes null, and the list is left with no
        // adapter.
        questionsAdapter = drawerViewModel?.let {
            PracticeQuestionAdapter(
                requireContext(),
                it,
                quizContent,
                norraRioSharedViewModel
            )
        }
        //Filters Questions
        if (quizContent.filterCount > 0) {
            // A positive filterCount selects the filtered list even when it is empty, for example
            // filterCount 1 with no matches gives an empty list; filterCount 0 shows every
            // question from questionsResponse.
            questionList = quizContent.filteredQuestionsResponse
            questionsAdapter?.submitList(questionList)
        } else {
            questionList = quizContent.questionsResponse.cytaNoQuestions
            questionsAdapter?.submitList(questionList)
        }

        binding.questionsRecyclerView.adapter = questionsAdapter
    }

    private fun setupRecyclerView() {
        binding.filterRecyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The shared view model is passed so that each filter row can add or remove its own entry
        // in filterMap.
        adapter = viewModel?.let { FilterAdapter(requireContext(), it) }
        binding.filterRecyclerView.adapter = adapter

        // Load filter data via ViewModel
        drawerViewModel?.loadFilterData(resources)
    }

    private fun submitFilterList(list: ArrayList<Any>?) {
        adapter?.submitList(list)
    }

    private fun setupClickListeners() {
        binding.filterButton.setOnClickListener { toggleFilterPanel() }
        // Closing with this button hides the panel without setting preferredLanguageLiveData,
        // unlike toggleFilterPanel.
        binding.closeFilterButton.setOnClickListener { updateApplyButton() }
    }

    /**
     * filterApplied records whether the panel is open. Pressing while it is open hides the panel,
     * sets the shared preferredLanguageLiveData to true and labels the button with the selection
     * count, so two entries in filterMap give "Apply Filter (2)". Pressing while it is closed
     * opens the panel and labels the button "Apply".
     */
    private fun toggleFilterPanel() {
        if (drawerViewModel?.filterApplied == true) {
            viewModel?.preferredLanguageLiveData?.value = true
            binding.closeFilterButton.visibility = View.GONE
            binding.filterRecyclerView.visibility = View.GONE
            drawerViewModel?.filterApplied = false

            if (viewModel?.filterMap?.size != 0) {
                binding.filterButtonText.text =
                    "Apply Filter (${viewModel?.filterMap?.size.toString()})"
            } else {
                binding.filterButtonText.text = "Apply Filter"
            }
        } else {
            binding.closeFilterButton.visibility = View.VISIBLE
            binding.filterRecyclerView.visibility = View.VISIBLE
            binding.filterButtonText.text = "Apply"
            drawerViewModel?.filterApplied = true
        }
    }

    /**
     * Selections toggled while the panel was open stay in filterMap, so the count label still
     * reflects them even though no apply signal is sent.
     */
    private fun updateApplyButton() {
        binding.closeFilterButton.visibility = View.GONE
        binding.filterRecyclerView.visibility = View.GONE

        if (viewModel?.filterMap?.size != 0) {
            binding.filterButtonText.text =
                "Apply Filter (${viewModel?.filterMap?.size.toString()})"
        } else {
            binding.filterButtonText.text = "Apply Filter"
        }

        drawerViewModel?.filterApplied = false
    }

    private fun showError(e: RequestResult.Error<*>) {
        // Falls back to the exception's toString when it has no message.
        Toast.makeText(requireContext(), e.error.message ?: e.error.toString(), Toast.LENGTH_SHORT).show()
    }

     private fun refreshQuestionAdapter(language: String) {
        questionsAdapter?.apply {
            // Every row is redrawn, because the language change applies to all of them.
            setLanguage(language)
            notifyDataSetChanged()
        }
    }

    private fun notifyQuestionItemChanged(data: CytaNoQuestion) {
        // The row position is looked up in the list currently shown, which may be filtered.
        val index = positionOf(data)
        // A question absent from the shown list, for example one that was filtered out, yields -1
        // and gets no update.
        if (index >= 0) this.questionsAdapter?.notifyItemChanged(index)
    }

    /**
     * Matches on questionNumber and returns the first hit; it gives -1 when no list has been shown
     * yet or the question is absent.
     */
    private fun positionOf(question: CytaNoQuestion): Int =
        if (::questionList.isInitialized) questionList.indexOfFirst { it.questionNumber == question.questionNumber } else -1

    /**
     * questionId is used as a key into the current responses' questionsHashMap; an unknown key or
     * missing responses leads to nothing.
     */
    private fun notifyQuestionById(questionId: String) {
        viewModel?.currentResponses?.questionsHashMap?.get(questionId)?.let { question ->
            notifyQuestionItemChanged(question)
        }
    }

    private fun setSelectedQuestion(question: CytaNoQuestion) {
        // Hands the selection to the shared view model so that observers of questionEvent receive
        // it.
        viewModel?.questionEvent?.value = question
    }

    /**
     * Public entry point for redrawing a single question's row; it uses the same position lookup
     * as the internal refreshes.
     */
    fun onQuestionChanged(cytaNoQuestion: CytaNoQuestion) {
        notifyQuestionItemChanged(cytaNoQuestion)
    }
}
