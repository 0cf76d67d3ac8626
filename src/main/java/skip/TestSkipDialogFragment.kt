/*
 * Builds a confirm dialog from two arguments, a section number and an instruction flag, and talks
 * to the activity-scoped ASMTestSharedViewModel. That view model supplies the section's title and
 * receives the outcome. Cancel only dismisses. Skip marks instructions seen when the flag is set,
 * dismisses, then sets sectionAdvanceLive to true for its observers.
 */
package skip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.test.FragmentTestSkipLayoutBinding
import com.dornerio.tbapp.test.ASMTestSharedViewModel
import com.dornerio.tbapp.test.R

/**
 * Offers to skip the rest of a section's instruction time (or the section) in an ASM test. Skipping
 * marks the instructions seen and moves on to the next page.
 */
class TestSkipDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: FragmentTestSkipLayoutBinding
    private lateinit var sharedViewModel: ASMTestSharedViewModel

    companion object {
        private const val SECTION_NUMBER = "section_number"
        private const val IS_INSTRUCTION = "is_instruction"

        /**
         * Puts the values in arguments, which the framework restores when it recreates the
         * fragment.
         */
        fun create(sectionNumber: Int, isInstruction: Boolean): TestSkipDialogFragment {
            val dialog = TestSkipDialogFragment()
            dialog.arguments = Bundle().apply {
                putInt(SECTION_NUMBER, sectionNumber)
                putBoolean(IS_INSTRUCTION, isInstruction)
            }
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_test_skip_layout, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity scope gives this dialog the same view model instance as the rest of the test
        // screen.
        sharedViewModel = ViewModelProvider(requireActivity())[ASMTestSharedViewModel::class.java]
        val isInstruction = arguments?.getBoolean(IS_INSTRUCTION) ?: false
        // getInt returns 0 for a missing key, so currentSection is used only when there are no
        // arguments at all.
        val sectionNumber = arguments?.getInt(SECTION_NUMBER) ?: sharedViewModel.currentSection

        binding.titleTv.setText(R.string.skip)
        // Missing section details leave the message blank.
        binding.messageTv.text = sharedViewModel.getSectionDetails(sectionNumber)?.title.orEmpty()
        binding.cancelMb.setText(R.string.cancel)
        binding.skipMb.setText(R.string.skip)
        binding.cancelMb.setOnClickListener { dismiss() }
        binding.skipMb.setOnClickListener {
            if (isInstruction) sharedViewModel.markInstructionSeen()
            dismiss()
            // Set after dismiss, so the dialog is already closing when the advance is signalled.
            sharedViewModel.sectionAdvanceLive.value = true
        }
    }
}
