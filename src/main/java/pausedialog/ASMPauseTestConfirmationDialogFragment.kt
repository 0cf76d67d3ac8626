/*
 * A pause confirmation for the ASM test, made through newInstance or its alias create, which store
 * the section number in the arguments. On view creation it resolves that number against the
 * activity-scoped ASMTestSharedViewModel, labels the dialog, and on pause syncs that section
 * before finishing the activity.
 */
package pausedialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.test.FragmentAsmResumeTestConfirmationDialogBinding
import com.dornerio.tbapp.test.ASMTestSharedViewModel
import com.dornerio.tbapp.test.R

/**
 * Asks whether to pause the ASM test. Pausing sends the section's answers with the "pause" task
 * and leaves the test screen; resuming closes the dialog.
 */
class ASMPauseTestConfirmationDialogFragment : DialogFragment() {

    private lateinit var binding: FragmentAsmResumeTestConfirmationDialogBinding
    private lateinit var sharedViewModel: ASMTestSharedViewModel

    companion object {
        private const val SECTION_NUMBER = "section_number"

        fun newInstance(sectionNumber: Int): ASMPauseTestConfirmationDialogFragment {
            val dialog = ASMPauseTestConfirmationDialogFragment()
            // Kept in the arguments bundle, so the number survives the system recreating the
            // dialog.
            dialog.arguments = Bundle().apply { putInt(SECTION_NUMBER, sectionNumber) }
            return dialog
        }

        fun create(sectionNumber: Int) = newInstance(sectionNumber)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_asm_resume_test_confirmation_dialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedViewModel = ViewModelProvider(requireActivity())[ASMTestSharedViewModel::class.java]
        // Int.MAX_VALUE stands for the finished test; its answers belong to the current section.
        val argument = arguments?.getInt(SECTION_NUMBER) ?: sharedViewModel.currentSection
        // For example, an argument of 3 stays section 3, while Int.MAX_VALUE is replaced by
        // currentSection.
        val sectionNumber = if (argument == Int.MAX_VALUE) sharedViewModel.currentSection else argument

        binding.messageTv.setText(R.string.are_you_sure_you_want_to_pause_test)
        binding.resumeMb.setText(R.string.resume_test)
        binding.pauseMb.setText(R.string.yes)
        binding.resumeMb.setOnClickListener { dismiss() }
        binding.pauseMb.setOnClickListener {
            // prepareSectionSync builds the section's payload tagged "pause" and
            // syncAnswerWithStore takes it; both are called before dismiss and finish.
            sharedViewModel.syncAnswerWithStore(sharedViewModel.prepareSectionSync(sectionNumber, "pause"))
            dismiss()
            activity?.finish()
        }
    }
}
