package submit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.test.FragmentAsmTestSubmitDialogBinding
import app.test.submission.AsmSubmissionAnimationDialog
import attempt.tabs.AttemptedSectionsAdapter
import com.dornerio.tbapp.test.ASMTestSharedViewModel
import com.dornerio.tbapp.test.R

/**
 * Confirms submitting a section of an ASM test, or the whole test on its last page, with the
 * section's counts. A section is sent as a sectional submit and its summary follows; the test is
 * submitted behind the submission animation and its summary leads to the result.
 */
class ASMTestSubmitDialogFragment : DialogFragment() {

    private lateinit var binding: FragmentAsmTestSubmitDialogBinding
    private lateinit var sharedViewModel: ASMTestSharedViewModel

    companion object {
        private const val SECTION_NUMBER = "section_number"
        private const val LAST_SECTION_NUMBER = "last_section_number"
        private const val IS_LAST_PAGE = "is_last_page"

        fun create(sectionNumber: Int, lastSectionNumber: Int, isLastPage: Boolean): ASMTestSubmitDialogFragment {
            val dialog = ASMTestSubmitDialogFragment()
            dialog.arguments = Bundle().apply {
                putInt(SECTION_NUMBER, sectionNumber)
                putInt(LAST_SECTION_NUMBER, lastSectionNumber)
                putBoolean(IS_LAST_PAGE, isLastPage)
            }
            return dialog
        }

        /**
         * The drawer's submit: the rows it already holds are shown; isLastPage decides whether the
         * test or only the section is submitted.
         */
        fun newInstance(sectionNumber: Int, submitPayload: List<Any>, isLastPage: Boolean): ASMTestSubmitDialogFragment {
            val lastSectionNumber = if (isLastPage) sectionNumber else sectionNumber + 1
            return create(sectionNumber, lastSectionNumber, isLastPage).also { it.submitRows = submitPayload }
        }
    }

    /** Rows handed over by newInstance; without them the dialog asks the repository. */
    private var submitRows: List<Any>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_asm_test_submit_dialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedViewModel = ViewModelProvider(requireActivity())[ASMTestSharedViewModel::class.java]
        val sectionNumber = arguments?.getInt(SECTION_NUMBER) ?: sharedViewModel.currentSection
        val lastSectionNumber = arguments?.getInt(LAST_SECTION_NUMBER) ?: sectionNumber
        val submitsTest = arguments?.getBoolean(IS_LAST_PAGE) == true || sectionNumber >= lastSectionNumber

        binding.titleTv.setText(
            if (submitsTest) R.string.are_you_sure_you_want_to_submit
            else R.string.are_you_sure_you_want_to_submit_the_section
        )
        val adapter = AttemptedSectionsAdapter(sharedViewModel, null)
        binding.submitRv.layoutManager = LinearLayoutManager(requireContext())
        binding.submitRv.adapter = adapter
        adapter.submitList(submitRows ?: sharedViewModel.repository.getSubmitSummary(sectionNumber))

        binding.cancelMb.setText(R.string.cancel)
        binding.submitMb.setText(R.string.submit)
        binding.cancelMb.setOnClickListener { dismiss() }
        binding.submitMb.setOnClickListener {
            dismiss()
            if (submitsTest) {
                // The summary of the finished test waits under the animation, which submits it.
                sharedViewModel.testFinished = true
                sharedViewModel.summaryRequestLive.value = true
                AsmSubmissionAnimationDialog.newInstance(sectionNumber)
                    .show(parentFragmentManager, "ASMTestSubmissionAnimationDialogFragment")
            } else {
                sharedViewModel.submitSection(sharedViewModel.buildSubmitRequest(sectionNumber, "sectionalSubmit"))
                sharedViewModel.summaryRequestLive.value = true
            }
        }
    }
}
