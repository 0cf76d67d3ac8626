/*
 * Shows a bottom sheet for one optional test section. newInstance packs the section number, the
 * currently picked subsection and a label into the arguments, and onCreate reads them back and
 * gets the activity-scoped TestSharedViewModel. onCreateView lists that section's subsections,
 * taken from the view model's repository, as radio buttons. Checking one writes the section number
 * to the view model, hands it the subsection, then dismisses the sheet.
 */
package app.optionalsection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.test.TestSharedViewModel

/**
 * Lets the student pick one subsection of an optional section. The pick goes to the activity's
 * TestSharedViewModel, which records it for the section and republishes the optional sections.
 */
class ChooseOptionalTestSectionBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var viewModel: TestSharedViewModel
    private var sectionNo = 0
    private var selectedSubsectionNo = 0
    private var sectionLabel = ""

    companion object {
        fun newInstance(
            sectionNo: Int,
            selectedSubsectionNo: Int,
            sectionLabel: String
        ): ChooseOptionalTestSectionBottomSheetFragment {
            val fragment = ChooseOptionalTestSectionBottomSheetFragment()
            fragment.arguments = Bundle().apply {
                putInt("section_no", sectionNo)
                putInt("selected_subsection_no", selectedSubsectionNo)
                putString("section_label", sectionLabel)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            sectionNo = it.getInt("section_no")
            selectedSubsectionNo = it.getInt("selected_subsection_no")
            sectionLabel = it.getString("section_label") ?: ""
        }
        // Scoped to the activity, so the sheet shares one model instance with the activity and its
        // other fragments.
        viewModel = ViewModelProvider(requireActivity()).get(TestSharedViewModel::class.java)
    }

    // The sheet is built in code: one title and one radio button per subsection.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        root.addView(TextView(context).apply { text = sectionLabel })
        val group = RadioGroup(context)
        // A section with no subsections yields an empty list and an empty group.
        val subsections = viewModel.testRepository.subsectionsBySerial[sectionNo].orEmpty()
        subsections.forEachIndexed { index, subsection ->
            group.addView(RadioButton(context).apply {
                // Ids start at 1 because the listener maps a checked id back to a list index by
                // subtracting one: id 3 picks subsections[2].
                id = index + 1
                text = subsection.title
                // The button whose sssNo equals the passed-in selection starts checked; this
                // happens before the listener is attached, so it does not trigger a pick.
                isChecked = subsection.sssNo == selectedSubsectionNo
            })
        }
        group.setOnCheckedChangeListener { _, checkedId ->
            onSubsectionPicked(subsections[checkedId - 1])
        }
        root.addView(group)
        return root
    }

    private fun onSubsectionPicked(subsection: com.dornerio.tbapp.models.tests.instructions.Subsection) {
        // The section number is written before the subsection is handed over, and the sheet closes
        // after a single pick.
        viewModel.sectionSerialNumber = sectionNo
        viewModel.onSubsectionSelected(subsection)
        dismiss()
    }
}
