/*
 * Shows the exams picked during onboarding in a bottom sheet built in code, each with a remove
 * action. onViewCreated gets the activity-scoped OnboardingSharedViewModel and observes
 * enrolledExams. Each emission rebuilds the title and rows from the SelectedExamItem entries. A
 * remove tap only sends an ExamRemovedEvent to that model and does not edit the rows itself, so
 * the sheet changes only when enrolledExams emits again.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.navigation.ViewModelProviderFactory
import app.onboarding.OnboardingSharedViewModel
import com.dornerio.tbapp.onboarding.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import examselection.ExamRemovedEvent
import examselection.SelectedExamItem

/**
 * The exams picked so far in onboarding, each with a remove action. Removing goes through the
 * activity's OnboardingSharedViewModel, so the activity's count and Continue button follow.
 */
class ExamsDialog : BottomSheetDialogFragment() {

    companion object {
        private const val FROM_ADD_MORE_EXAMS = "from_add_more_exams"

        /**
         * The flag is stored in the arguments under FROM_ADD_MORE_EXAMS, so it survives
         * re-creation of the fragment.
         */
        fun newInstance(fromAddMoreExams: Boolean): ExamsDialog {
            val dialog = ExamsDialog()
            dialog.arguments = Bundle().apply { putBoolean(FROM_ADD_MORE_EXAMS, fromAddMoreExams) }
            return dialog
        }
    }

    private lateinit var onboardingSharedViewModel: OnboardingSharedViewModel
    private lateinit var titleTv: TextView
    private lateinit var examsContainer: LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        // 16dp in pixels: at density 2.0 this is 32px of padding on every side of the title.
        val padding = (16 * resources.displayMetrics.density).toInt()
        titleTv = TextView(context).apply { setPadding(padding, padding, padding, padding) }
        examsContainer = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleTv)
            addView(ScrollView(context).apply { addView(examsContainer) })
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this is the same model the onboarding screens hold.
        onboardingSharedViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProviderFactory(OnboardingSharedViewModel::class) { OnboardingSharedViewModel(resources) }
        )[OnboardingSharedViewModel::class.java]
        onboardingSharedViewModel.enrolledExams.observe(viewLifecycleOwner) { showExams(it) }
    }

    private fun showExams(exams: List<Any>) {
        // Entries of any other type are ignored, both for the rows and for the count in the title.
        val selected = exams.filterIsInstance<SelectedExamItem>()
        // Nothing left to show once the last exam is removed.
        if (selected.isEmpty()) {
            // The AllowingStateLoss variant does not throw if the observer fires after the
            // activity has saved its state.
            dismissAllowingStateLoss()
            return
        }
        // Replaces the {num} placeholder of the string with the count, so with 3 exams it shows 3
        // in its place.
        titleTv.text = getString(R.string.x_exams_selected).replace("{num}", selected.size.toString())
        // Rows are rebuilt from scratch on each emission, so a removed exam never lingers.
        examsContainer.removeAllViews()
        val padding = (16 * resources.displayMetrics.density).toInt()
        selected.forEach { exam ->
            val row = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(padding, padding / 2, padding, padding / 2)
            }
            row.addView(TextView(requireContext()).apply {
                text = exam.title
                // Zero width with weight 1 lets the title take all the space the remove label
                // leaves.
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            })
            row.addView(TextView(requireContext()).apply {
                setText(R.string.remove)
                // The count is captured when the rows are built, as the number left after this
                // removal: with 3 shown, a tap reports 2.
                setOnClickListener { removeExam(exam, selected.size - 1) }
            })
            examsContainer.addView(row)
        }
    }

    private fun removeExam(exam: SelectedExamItem, examCount: Int) {
        onboardingSharedViewModel.onExamRemoved(
            ExamRemovedEvent(
                exam.examId,
                exam.title,
                exam.imageUrl,
                exam.superGroups,
                exam.subtitle,
                examCount
            )
        )
    }
}
