package app.cytano.drawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.CytaNoQuestionsStats
import com.dornerio.tbapp.network.RequestResult
import cytano.CytaNoSharedViewModel
import cytano.CytaNoViewModelProvider

/**
 * Drawer for the list of questions to be shown during the practice.
 */
class CytaNoDrawerFragment : Fragment() {

    /**
     * [CytaNoSharedViewModel] to hold shared data across course practice activities and
     * views.
     */
    var practiceViewModel: CytaNoSharedViewModel? = null
        private set

    /**
     * [CytaNoDrawerViewModel] to hold data that can be used in a drawer across it's fragments.
     */
    private var viewModel: CytaNoDrawerViewModel? = null

    /**
     * [CourseQuestionAdapter] to be used as the adapter for the list of questions in the practice.
     */
    private var adapter: CourseQuestionAdapter? = null

    /**
     * Init View model for this view
     */

    private fun initViewModels() {
        // The shared view model is scoped to the activity, so the drawer and the practice screens
        // see the same data. The drawer view model is scoped to this fragment.
        practiceViewModel = CytaNoViewModelProvider.get(requireActivity())

        viewModel = ViewModelProvider(
            this,
            CytaNoDrawerViewModelFactory(requireContext())
        ).get()
    }

    /**
     * Observe the view models.
     */
    private fun observeViewModels() {
        // The observers are tied to viewLifecycleOwner, so they are removed with the view. Null
        // values are ignored.
        practiceViewModel?.responsesResult?.observe(viewLifecycleOwner) {
            it?.let { it1 -> handleResult(it1) }
        }
        practiceViewModel?.statsLiveData?.observe(viewLifecycleOwner) {
            it?.let { it1 -> showStats(it1) }
        }
        practiceViewModel?.languageLiveData?.observe(viewLifecycleOwner) {
            it?.let { updateLanguage(it) }
        }
        // Row taps set selectedQuestion, and this forwards them to the shared questionEvent.
        viewModel?.selectedQuestion?.observe(viewLifecycleOwner) {
            it?.let { it1 -> setCurrentQuestion(it1) }
        }
    }

    /**
     * Handle the result from the request.
     */
    private fun handleResult(result: RequestResult<*>) {
        // Only Loading, Success and Error are handled. Any other result is ignored.
        if (result is RequestResult.Loading<*>) {
            onLoading()
        } else if (result is RequestResult.Success<*>) {
            handleSuccess(result)
        } else if (result is RequestResult.Error<*>) {
            showError(result)
        }
    }

    /**
     * Update UI on loading data.
     */
    private fun onLoading() {

    }

    private fun showError(result: RequestResult.Error<*>) {
        Toast.makeText(
            requireContext(),
            result.error.message ?: result.error.toString(),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Pass on the responses.
     */
    private fun handleSuccess(result: RequestResult.Success<*>) {
        val data = result.data
        // Success data of any other type is ignored.
        if (data is CytaNoResponses) {
            handleResponses(data)
        }
    }

    /**
     * Handle the responses from the request.
     */
    private fun handleResponses(responses: CytaNoResponses) {
        setupList(responses)
    }

    /**
     * Follow setup function for the close buttons.
     */
    private fun setupCloseButton() {
        val closeButton = requireView().findViewById<ImageView>(
            R.id.course_practice_drawer_close_iv
        )
        closeButton.setOnClickListener {
            // The close button only fires refreshEvent on the shared view model.
            practiceViewModel?.refreshEvent?.call()
        }
    }

    /**
     * Update the language to be used for all question text in the list.
     */
    private fun updateLanguage(language: String) {
        // This does nothing until setupList has created an adapter. Every row's text depends on
        // the language, so all rows are rebound.
        adapter?.let {
            it.setLanguage(language)
            it.notifyDataSetChanged()
        }
    }

    /**
     * Set the current question.
     */
    private fun setCurrentQuestion(question: CytaNoQuestion) {
        practiceViewModel?.questionEvent?.setValue(question)
    }

    /**
     * Update the question when the underlying question is updated.
     */
    fun onQuestionUpdated(cytaNoQuestion: CytaNoQuestion) {
        refreshQuestion(cytaNoQuestion)
    }

    /**
     * Refresh a question with the latest data.
     */
    private fun refreshQuestion(cytaNoQuestion: CytaNoQuestion) {
        // questionNumber is 1-based and adapter positions are 0-based, so question 3 maps to
        // position 2. This relies on the list being in question-number order.
        adapter?.notifyItemChanged(cytaNoQuestion.questionNumber - 1)
    }

    /**
     * Show question status stats.
     */
    private fun showStats(stats: CytaNoQuestionsStats) {
        requireView().findViewById<TextView>(R.id.skipped_count_tv).text = stats.skippedQuestionCount.toString()
        requireView().findViewById<TextView>(R.id.correct_count_tv).text = stats.correctQuestionCount.toString()

        // When the partial count is 0, both the label and the count are hidden (GONE). Otherwise
        // both are shown with the count, e.g. 2 gives "2".
        if (stats.partialCorrectQuestionCount != 0) {
            requireView().findViewById<TextView>(R.id.partial_tv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.partial_count_tv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.partial_count_tv).text = stats.partialCorrectQuestionCount.toString()
        } else {
            requireView().findViewById<TextView>(R.id.partial_tv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.partial_count_tv).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.incorrect_count_tv).text = stats.wrongQuestionCount.toString()
    }

    /**
     * Setup the initial state for this view.
     */
    private fun init() {
        initViewModels()
        observeViewModels()

        setupCloseButton()
    }

    /**
     * Setup the list with the responses data.
     */
    private fun setupList(responses: CytaNoResponses) {
        // Each successful response builds a new layout manager and a new adapter and replaces the
        // old ones. A new adapter uses the language already held by languageLiveData, if any.
        requireView().findViewById<RecyclerView>(R.id.course_practice_drawer_questions_rv).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        }
        // If viewModel is null, the adapter stays null and the list is left empty.
        adapter = viewModel?.let { it1 ->
            CourseQuestionAdapter(requireContext(),
                it1
            )
        }
        practiceViewModel?.languageLiveData?.value?.let { adapter?.setLanguage(it) }
        adapter?.submitList(
            responses.questionsResponse.cytaNoQuestions.toList<Any>()
        )
        requireView().findViewById<RecyclerView>(R.id.course_practice_drawer_questions_rv).adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned view.
        return inflater.inflate(
            R.layout.course_practice_drawer_fragment, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init uses requireView and viewLifecycleOwner, so it cannot run before the view exists.
        init()
    }
}
