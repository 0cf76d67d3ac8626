/*
 * The fragment drives the survey through ScholarshipSurveyViewModel and observes three LiveData
 * streams with the view lifecycle. surveyResult fills in the questions, answersLiveData sets the
 * submit button, and postResult reacts to the submission. The question views are built in code
 * inside survey_questions_ll rather than through an adapter. answers mirrors the latest
 * SurveyAnswers the view model emitted, and it is read both when the questions are redrawn and
 * when submitting.
 */
package app.scholarship.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelFactory
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.scholarshipTest.survey.Question
import com.dornerio.tbapp.models.scholarshipTest.survey.ScholarshipSurveySubtitleItem
import com.dornerio.tbapp.models.scholarshipTest.survey.SurveyAnswers
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.scholarship_module.R

/**
 * The survey a student answers for a scholarship ("scholarship_id" in the arguments): its
 * subtitle and questions, one option picked per question. Submit is enabled once every question
 * has an answer; the answers are posted and the screen closes when they are saved.
 */
class ScholarshipSurveyFragment : BaseFragment() {

    private lateinit var viewModel: ScholarshipSurveyViewModel
    private lateinit var questionsLayout: LinearLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var submitButton: Button
    /**
     * Holds the value the view model emitted last; null before its first emission.
     */
    private var answers: SurveyAnswers? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_scholarship_survey, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        questionsLayout = view.findViewById(R.id.survey_questions_ll)
        progressBar = view.findViewById(R.id.survey_progress_bar)
        submitButton = view.findViewById(R.id.survey_submit_btn)
        // The factory hands resources to the view model. ViewModelProvider, scoped to this
        // fragment, returns the same instance after a configuration change, so loaded data
        // outlives the view.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(ScholarshipSurveyViewModel::class) { ScholarshipSurveyViewModel(resources) }
        ).get(ScholarshipSurveyViewModel::class.java)

        viewModel.surveyResult.observe(viewLifecycleOwner) { onSurveyResult(it) }
        viewModel.answersLiveData.observe(viewLifecycleOwner) { onAnswersChanged(it) }
        viewModel.postResult.observe(viewLifecycleOwner) { onPostResult(it) }
        submitButton.setOnClickListener { submitAnswers() }

        // Fetches on first creation, and also after a restore when the view model holds no result
        // yet, as with a new view model after the process was killed.
        if (savedInstanceState == null || viewModel.surveyResult.value == null) {
            viewModel.getScholarshipSurveyData()
        }
    }

    private fun onSurveyResult(result: RequestResult<Any>?) {
        when (result) {
            is RequestResult.Loading -> progressBar.visibility = View.VISIBLE
            is RequestResult.Success -> {
                progressBar.visibility = View.GONE
                // A payload that is not a list shows an empty survey instead of failing.
                showItems(result.data as? List<*> ?: emptyList<Any>())
            }
            is RequestResult.Error -> {
                progressBar.visibility = View.GONE
                Toast.makeText(requireContext(), com.dornerio.tbapp.resource_module.R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }

    private fun showItems(items: List<*>) {
        questionsLayout.removeAllViews()
        val context = requireContext()
        // 12 dp in pixels, so 24 px at density 2.0. It is the space below the subtitle and above
        // each question.
        val spacing = (12 * resources.displayMetrics.density).toInt()
        items.forEach { item ->
            when (item) {
                is ScholarshipSurveySubtitleItem -> questionsLayout.addView(TextView(context).apply {
                    setText(item.subtitle)
                    setPadding(0, 0, 0, spacing)
                })
                is Question -> {
                    // A re-shown survey (the view recreated) keeps the answers already held.
                    if (answers?.answers?.any { it.ffid == item.qid } != true) viewModel.addAnswer(item.qid)
                    questionsLayout.addView(TextView(context).apply {
                        text = item.ques.orEmpty()
                        setPadding(0, spacing, 0, 0)
                    })
                    val group = RadioGroup(context)
                    item.options.orEmpty().forEach { option ->
                        group.addView(RadioButton(context).apply {
                            // generateViewId gives each button an id that does not clash with the
                            // ids aapt assigns to resources.
                            id = View.generateViewId()
                            text = option.text.orEmpty()
                            // The choice goes to the view model keyed by qid. The checked state of
                            // the RadioGroup is never read back.
                            setOnClickListener { viewModel.updateAnswer(item.qid, option.id) }
                        })
                    }
                    questionsLayout.addView(group)
                }
            }
        }
    }

    private fun onAnswersChanged(value: Any?) {
        // Anything other than SurveyAnswers, null included, is ignored and leaves the button as it
        // was.
        val surveyAnswers = value as? SurveyAnswers ?: return
        answers = surveyAnswers
        // Submit needs at least one answer and a non-empty mo on every answer. The isNotEmpty
        // check matters because all() is true on an empty list.
        submitButton.isEnabled =
            surveyAnswers.answers.isNotEmpty() && surveyAnswers.answers.all { it.mo.isNotEmpty() }
    }

    private fun submitAnswers() {
        // Without a scholarship_id argument the tap does nothing.
        val scholarshipId = arguments?.getString("scholarship_id") ?: return
        // Posts a new ArrayList of the answers held, an empty one when none are held.
        viewModel.postScholarshipSurveyResponse(ArrayList(answers?.answers.orEmpty()), scholarshipId)
    }

    private fun onPostResult(result: RequestResult<Any>?) {
        when (result) {
            is RequestResult.Loading -> {
                progressBar.visibility = View.VISIBLE
                // Disabled while posting so the same answers can't be sent twice.
                submitButton.isEnabled = false
            }
            is RequestResult.Success -> {
                progressBar.visibility = View.GONE
                // A saved survey finishes the whole hosting activity, not only this fragment.
                activity?.finish()
            }
            is RequestResult.Error -> {
                progressBar.visibility = View.GONE
                // Re-enabled after a failure so the student can send again.
                submitButton.isEnabled = true
                Toast.makeText(requireContext(), com.dornerio.tbapp.resource_module.R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }

    companion object {
        fun newInstance(extras: Bundle?): ScholarshipSurveyFragment {
            val fragment = ScholarshipSurveyFragment()
            // The activity's extras are the fragment's arguments as they are.
            fragment.arguments = extras
            return fragment
        }
    }
}
