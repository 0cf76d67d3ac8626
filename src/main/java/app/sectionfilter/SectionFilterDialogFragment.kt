package app.sectionfilter

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.solutions.TestSolutionSharedViewModel
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.tests.solutions.filterBottomSheet.FilterItem

/**
 * Lists a test's sections; picking one hands it, as a FilterItem of its position and name, to the
 * activity's TestSolutionSharedViewModel, whose observers scroll the solutions to that section.
 */
class SectionFilterDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val sections = requireArguments().getStringArrayList(SECTIONS_KEY) ?: arrayListOf()
        val sharedViewModel =
            ViewModelProvider(requireActivity())[TestSolutionSharedViewModel::class.java]
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.pls_choose_section)
            .setItems(sections.toTypedArray()) { _, which ->
                sharedViewModel.setSelectedFilterItem(FilterItem(which.toString(), sections[which]))
            }
            .create()
    }

    companion object {
        private const val SECTIONS_KEY = "sections"

        fun newInstance(sections: ArrayList<String>): SectionFilterDialogFragment {
            return SectionFilterDialogFragment().apply {
                arguments = Bundle().apply { putStringArrayList(SECTIONS_KEY, sections) }
            }
        }
    }
}
