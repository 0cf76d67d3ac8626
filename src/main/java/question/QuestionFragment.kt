/*
 * Shows one question of a test attempt, looked up by id in the activity-scoped
 * TestAttemptSharedViewModel, and writes the student's answers straight into that question's
 * markedResponses before asking the view model to sync it. Option taps sync at once, while
 * numerical edits only change the list and are synced in onPause. The page reacts to the clear,
 * mark-next and refresh streams, acting only on events that carry its own id. Every redraw goes
 * through showQuestion, which rebuilds the views from the stored responses.
 */
package question

import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.core.text.HtmlCompat
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.databinding.test.FragmentTestAttemptGenericQuestionBinding
import app.question.html.TestAttemptSharedViewModel
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.tests.attempt.GenericOptionNonNumericalData
import com.dornerio.tbapp.models.tests.attempt.GenericOptionNumericalData
import com.dornerio.tbapp.models.tests.attempt.QuestionDetails
import com.dornerio.tbapp.test.R

/**
 * A page of the test attempt pager: one question with its options (one answer for a single-choice
 * question, several for a multiple-choice one) or its numerical answer. Answers, clearing and the
 * review mark go into the question's details and are synced through the shared view model; its
 * report icon asks for the report dialog.
 */
class QuestionFragment : BaseFragment() {

    private lateinit var binding: FragmentTestAttemptGenericQuestionBinding
    private lateinit var viewModel: TestAttemptSharedViewModel
    private var questionId = ""
    /**
     * The watcher now on numericalEt, kept so showNumerical can detach it before refilling the
     * field; otherwise setText would fire it and each redraw would add another.
     */
    private var numericalWatcher: TextWatcher? = null

    companion object {
        private const val QUESTION_ID = "question_id"

        fun newInstance(questionId: String): QuestionFragment {
            val fragment = QuestionFragment()
            fragment.arguments = Bundle().apply { putString(QUESTION_ID, questionId) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_test_attempt_generic_question, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        questionId = arguments?.getString(QUESTION_ID).orEmpty()
        viewModel = ViewModelProvider(requireActivity())[TestAttemptSharedViewModel::class.java]
        showQuestion()
        // The report icon asks the attempt screen to open the report dialog for this question.
        view.findViewById<View>(R.id.report_iv).setOnClickListener {
            viewModel.reportOptionLiveData.value = questionId
        }

        observeNew(viewModel.clearLiveData) { id ->
            if (id == questionId) {
                val question = viewModel.getQuestionDetails(questionId) ?: return@observeNew
                // Responses are emptied in place before the sync and redraw. The redraw rebuilds
                // the options unchecked, and a numerical field is refilled from data.userAnswer
                // since no response remains.
                question.markedResponses.clear()
                viewModel.syncQuestionState(questionId)
                showQuestion()
            }
        }
        observeNew(viewModel.markNextLiveData) { id ->
            if (id == questionId) {
                val question = viewModel.getQuestionDetails(questionId) ?: return@observeNew
                // Each event flips the mark, so a second event for this id undoes it; the new
                // state is published before the sync.
                question.isMarkedForReview = !question.isMarkedForReview
                viewModel.markedStateLiveData.value = question.isMarkedForReview
                viewModel.syncQuestionState(questionId)
            }
        }
        // A language change reloads the questions; the page shows the new text.
        observeNew(viewModel.refreshLiveData) { showQuestion() }
    }

    /**
     * Hands on the values set from now on. These streams keep their last value, which a page
     * created later must not act on again.
     */
    private fun <T> observeNew(source: LiveData<T>, block: (T) -> Unit) {
        // LiveData replays its held value to a new observer, and skipHeld drops just that replay.
        // Example: clearLiveData still holds "q7" when page q7 is recreated, so its answers are
        // not wiped a second time.
        var skipHeld = source.value != null
        source.observe(viewLifecycleOwner) { value ->
            if (skipHeld) {
                skipHeld = false
                return@observe
            }
            block(value)
        }
    }

    private fun showQuestion() {
        val question = viewModel.getQuestionDetails(questionId) ?: return
        binding.questionNumberTv.text = "Q. ${question.questionNumber}"
        binding.questionWebView.loadDataWithBaseURL(null, question.questionValue, "text/html", "UTF-8", null)
        // Old option views are removed and the field is hidden first, so a redraw never doubles
        // the options and only a numerical part shows the field.
        binding.optionsContainer.removeAllViews()
        binding.numericalEt.visibility = View.GONE
        for (data in question.questionData) {
            when (data) {
                is GenericOptionNonNumericalData -> showOptions(question, data)
                is GenericOptionNumericalData -> showNumerical(question, data)
            }
        }
    }

    private fun showOptions(question: QuestionDetails, data: GenericOptionNonNumericalData) {
        val context = requireContext()
        // This part's buttons, kept so a single-choice tap can uncheck the rest of them.
        val buttons = ArrayList<CompoundButton>()
        for (option in data.options) {
            val prompt = option.prompt.orEmpty()
            val button: CompoundButton = if (data.isMAMCQ) CheckBox(context) else RadioButton(context)
            button.text = HtmlCompat.fromHtml("$prompt. ${option.value.orEmpty()}", HtmlCompat.FROM_HTML_MODE_COMPACT)
            // Responses are stored as prompts, e.g. markedResponses ["B"] checks only the option
            // whose prompt is "B".
            button.isChecked = question.markedResponses.contains(prompt)
            button.setOnClickListener {
                if (data.isMAMCQ) {
                    // The click has already toggled the box, so isChecked is its new state; the
                    // contains test keeps a prompt from being listed twice.
                    if (button.isChecked) {
                        if (!question.markedResponses.contains(prompt)) question.markedResponses.add(prompt)
                    } else question.markedResponses.remove(prompt)
                } else {
                    // One answer: the others are unchecked.
                    question.markedResponses.clear()
                    question.markedResponses.add(prompt)
                    // Comparing by identity leaves just the tapped button checked, even if two
                    // options share the same text.
                    buttons.forEach { other -> other.isChecked = other === button }
                }
                viewModel.syncQuestionState(questionId)
            }
            buttons.add(button)
            binding.optionsContainer.addView(button)
        }
    }

    private fun showNumerical(question: QuestionDetails, data: GenericOptionNumericalData) {
        binding.numericalEt.visibility = View.VISIBLE
        numericalWatcher?.let { binding.numericalEt.removeTextChangedListener(it) }
        binding.numericalEt.setText(question.markedResponses.firstOrNull() ?: data.userAnswer)
        // Attached only after setText, so filling the field does not rewrite the responses.
        numericalWatcher = binding.numericalEt.doAfterTextChanged { text ->
            val answer = text?.toString().orEmpty().trim()
            question.markedResponses.clear()
            // The entry is trimmed and a blank one leaves no response: " 4.5 " is stored as "4.5"
            // and "  " as nothing. Nothing is synced here.
            if (answer.isNotEmpty()) question.markedResponses.add(answer)
        }
    }

    /** A numerical answer is kept once the student leaves the page. */
    override fun onPause() {
        super.onPause()
        val question = viewModel.getQuestionDetails(questionId) ?: return
        // Option questions are skipped, since each of their taps has already synced.
        if (question.isNumerical) viewModel.syncQuestionState(questionId)
    }
}
