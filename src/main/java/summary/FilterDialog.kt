package summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.test.FragmentTestSectionsSummaryDialogBinding
import attempt.tabs.AttemptedSectionsAdapter
import com.dornerio.tbapp.test.ASMTestSharedViewModel
import com.dornerio.tbapp.test.R

/**
 * The sections summary of an ASM test: for each section up to the given one its counts, the later
 * ones as not yet attempted. Int.MAX_VALUE summarises the finished test. Its title row leads on.
 */
class FilterDialog : DialogFragment() {

    private lateinit var binding: FragmentTestSectionsSummaryDialogBinding
    private lateinit var sharedViewModel: ASMTestSharedViewModel

    companion object {
        private const val SECTION_NUMBER = "section_number"

        fun newInstance(sectionNumber: Int): FilterDialog {
            val dialog = FilterDialog()
            dialog.arguments = Bundle().apply { putInt(SECTION_NUMBER, sectionNumber) }
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_test_sections_summary_dialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog closes only through its title row's action.
        isCancelable = false
        sharedViewModel = ViewModelProvider(requireActivity())[ASMTestSharedViewModel::class.java]
        val sectionNumber = arguments?.getInt(SECTION_NUMBER) ?: Int.MAX_VALUE
        val adapter = AttemptedSectionsAdapter(sharedViewModel, null)
        binding.summaryRv.layoutManager = LinearLayoutManager(requireContext())
        binding.summaryRv.adapter = adapter
        adapter.submitList(
            sharedViewModel.repository.getSectionsSummary(sectionNumber, sectionNumber == Int.MAX_VALUE)
        )
    }
}
