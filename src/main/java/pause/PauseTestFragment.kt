/*
 * A dialog fragment built through newInstance, whose arguments carry a section number and the
 * isSubmit flag. onViewCreated reads the flag, sets the message and confirm label to match, and
 * wires both buttons to the activity-scoped TestAttemptSharedViewModel.
 */
package pause

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.test.FragmentPauseTestBinding
import app.question.html.TestAttemptSharedViewModel
import com.dornerio.tbapp.test.R

/**
 * Confirms leaving a test attempt. Pausing sends the current answer and leaves the screen, to be
 * resumed later; on the last question of the last section (isSubmit) the test is submitted
 * instead. Resume closes the dialog.
 */
class PauseTestFragment : DialogFragment() {

    private lateinit var binding: FragmentPauseTestBinding
    private lateinit var viewModel: TestAttemptSharedViewModel

    companion object {
        private const val SECTION_NUMBER = "current_section_number"
        private const val IS_SUBMIT = "is_submit"

        /**
         * The values go into arguments rather than fields, so they are still there when the system
         * recreates the fragment.
         */
        fun newInstance(sectionNumber: Int, isSubmit: Boolean): PauseTestFragment {
            val fragment = PauseTestFragment()
            fragment.arguments = Bundle().apply {
                putInt(SECTION_NUMBER, sectionNumber)
                putBoolean(IS_SUBMIT, isSubmit)
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pause_test, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the activity returns the same view model instance the test screen holds, so
        // the calls below act on the running attempt.
        viewModel = ViewModelProvider(requireActivity())[TestAttemptSharedViewModel::class.java]
        // A missing arguments bundle or flag reads as false, which picks the pause path.
        val isSubmit = arguments?.getBoolean(IS_SUBMIT) == true

        binding.messageTv.setText(
            if (isSubmit) R.string.are_you_sure_you_want_to_submit else R.string.are_you_sure_you_want_to_pause_test
        )
        binding.resumeMb.setText(R.string.resume_test)
        binding.confirmMb.setText(if (isSubmit) R.string.submit else R.string.yes)
        binding.resumeMb.setOnClickListener { dismiss() }
        binding.confirmMb.setOnClickListener {
            dismiss()
            if (isSubmit) {
                // Submitting does not finish the activity here; what follows the submission is
                // left to the view model.
                viewModel.submitTest("source_pause_dialog_screen", "submit", false)
            } else {
                // The current question's id goes to submitToServer with the "sync" task before
                // finish() closes the activity that holds the test screen.
                viewModel.submitToServer(viewModel.getCurrentQuestionId(), "sync", true)
                activity?.finish()
            }
        }
    }
}
