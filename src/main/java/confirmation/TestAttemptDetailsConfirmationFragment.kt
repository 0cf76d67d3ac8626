/*
 * Shows a confirmation dialog that works on the activity's TestAttemptSharedViewModel in one of
 * two modes chosen from the arguments: resuming a paused test, or submitting the current section.
 * Both modes show the chosen section's name and its attempted-over-total count. newInstance sets
 * the arguments. Without them, the dialog falls back to submit mode and takes its section from the
 * view model.
 */
package confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.test.FragmentTestAttemptDetailsConfirmationBinding
import app.question.html.TestAttemptSharedViewModel
import com.dornerio.tbapp.test.R

/**
 * Confirms a step of a test attempt with the section's counts: a sectional submit
 * ("sectional_submit", with "current_section_number"), or resuming a paused test
 * ("resuming_test"), which restarts it from the saved state.
 */
class TestAttemptDetailsConfirmationFragment : DialogFragment() {

    private lateinit var binding: FragmentTestAttemptDetailsConfirmationBinding
    private lateinit var viewModel: TestAttemptSharedViewModel

    companion object {
        fun newInstance(bundle: Bundle): TestAttemptDetailsConfirmationFragment {
            val fragment = TestAttemptDetailsConfirmationFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_test_attempt_details_confirmation, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the dialog works on the same view model instance as the test
        // screen instead of getting its own.
        viewModel = ViewModelProvider(requireActivity())[TestAttemptSharedViewModel::class.java]
        // A missing flag or null arguments count as false, which selects submit mode.
        val resuming = arguments?.getBoolean("resuming_test") == true
        // containsKey is needed because getInt returns 0 for a missing key. Without the key, the
        // section is the view model's question index first plus one, e.g. a first of 2 gives
        // section 3.
        val sectionNumber = arguments?.takeIf { it.containsKey("current_section_number") }?.getInt("current_section_number")
            ?: (viewModel.getQuestionIndex().first + 1)

        // If no section is found, the details text keeps its inflated value. For a section with 7
        // attempted and 3 unattempted questions it reads "7 / 10".
        viewModel.getSectionDetails(sectionNumber)?.let { section ->
            binding.detailsTv.text = "${section.name}\n" +
                    "${section.attemptedList.size} / ${section.attemptedList.size + section.unattemptedList.size}"
        }
        binding.cancelMb.setText(R.string.cancel)
        if (resuming) {
            // A paused test goes on only through this dialog.
            isCancelable = false
            binding.titleTv.setText(R.string.resume_test)
            binding.confirmMb.setText(R.string.continue_test)
            binding.cancelMb.setOnClickListener {
                // Cancel here ends the whole test screen, not just the dialog.
                dismiss()
                activity?.finish()
            }
            binding.confirmMb.setOnClickListener {
                dismiss()
                viewModel.resumeTest()
            }
        } else {
            binding.titleTv.setText(R.string.are_you_sure_you_want_to_submit_the_section)
            binding.confirmMb.setText(R.string.submit)
            binding.cancelMb.setOnClickListener { dismiss() }
            binding.confirmMb.setOnClickListener {
                dismiss()
                // Submits with the current question id and the fixed "sectionalSubmit" label; the
                // dialog closes before the submit is sent and shows no outcome.
                viewModel.submitToServer(viewModel.getCurrentQuestionId(), "sectionalSubmit", false)
            }
        }
    }
}
