/*
 * Dialog for an optional section that already holds its maximum of answers. It reads the section's
 * limit through the activity-scoped TestAttemptSharedViewModel to build the message. Its clear
 * button posts the question id to clearLiveData, for whatever observes that event, and then
 * closes; the close and cancel buttons only dismiss.
 */
package app.question.html

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.databinding.test.ExceededDialogBinding
import com.dornerio.tbapp.test.R

/**
 * Tells that an optional section already holds as many answers as it allows. Clearing takes back
 * the answer just given to the question; closing keeps it for the student to clear another.
 */
class MaxAttemptableQuestionsDialogFragment : DialogFragment() {

    private lateinit var binding: ExceededDialogBinding

    companion object {
        private const val QUESTION_ID = "question_id"

        fun newInstance(questionId: String): MaxAttemptableQuestionsDialogFragment {
            val fragment = MaxAttemptableQuestionsDialogFragment()
            fragment.arguments = Bundle().apply { putString(QUESTION_ID, questionId) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.max_attemptable_questions_exceeded_dialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so it is the same instance the question screens use.
        val viewModel = ViewModelProvider(requireActivity())[TestAttemptSharedViewModel::class.java]
        val questionId = arguments?.getString(QUESTION_ID).orEmpty()
        // The message shows 0 when the question id is empty or unknown, or when its section has no
        // details.
        val maxCount = viewModel.getQuestionDetails(questionId)
            ?.let { viewModel.getSectionDetails(it.sectionNumber)?.maxAttemptableCount } ?: 0

        binding.messageTv.text = getString(R.string.max_attemptable_questions_exceeded, maxCount)
        binding.submitBtn.setText(R.string.clear_response)
        binding.cancelBtn.setText(R.string.cancel)
        binding.closeBtn.setOnClickListener { dismiss() }
        binding.cancelBtn.setOnClickListener { dismiss() }
        // clearLiveData is exposed as LiveData but built as a MutableLiveData, so the cast holds.
        // Setting value directly works here because click listeners run on the main thread.
        binding.submitBtn.setOnClickListener {
            (viewModel.clearLiveData as MutableLiveData<String>).value = questionId
            dismiss()
        }
    }
}
