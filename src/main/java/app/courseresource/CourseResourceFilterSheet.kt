/*
 * A bottom sheet that lets the user pick one of three attempt filters and reports the choice as a
 * radio button view id through the constructor callback. Tapping an option row reports that option
 * and closes at once, while the radio group plus the apply button reports whatever is checked and
 * leaves the sheet open.
 */
package app.courseresource

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.R
import bindings.SheetCourseResourceFilterBinding

/**
 * Receives a radio button view id (all_rb, unattempted_rb or attempted_rb), not a position.
 * Recreated by the system (the phone turned, the app restored), the sheet has lost its callback,
 * and closes.
 */
class CourseResourceFilterSheet(private val filterCallback: ((Int) -> Unit)? = null) :
    BottomSheetDialogFragment() {

    lateinit var binding: SheetCourseResourceFilterBinding

    override fun getTheme(): Int =
        com.dornerio.tbapp.resource_module.R.style.BottomSheetInverseColorDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every click listener calls the callback with a non-null assertion, so this early dismiss
        // is what keeps a callback-less sheet from being used.
        if (filterCallback == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.sheet_course_resource_filter,
            container, false
        )
        bindClickListeners()
        return binding.root
    }

    private fun bindClickListeners() {
        // Reports the checked button's id without dismissing; RadioGroup gives -1 when nothing is
        // checked.
        binding.applyButton.setOnClickListener { filterCallback!!(binding.filterRadioGroup.checkedRadioButtonId) }
        // Only rechecks the all option locally; the callback is not called, so nothing is reported
        // until apply or an option row.
        binding.resetButton.setOnClickListener { binding.filterRadioGroup.check(R.id.all_rb) }
        // Resets the selection and closes without calling the callback, so the previously reported
        // filter stays in effect.
        binding.closeButton.setOnClickListener {
            binding.filterRadioGroup.check(R.id.all_rb)
            dismiss()
        }
        binding.allOption.setOnClickListener {
            filterCallback!!(R.id.all_rb)
            dismiss()
        }
        binding.unattemptedOption.setOnClickListener {
            filterCallback!!(R.id.unattempted_rb)
            dismiss()
        }
        binding.attemptedOption.setOnClickListener {
            filterCallback!!(R.id.attempted_rb)
            dismiss()
        }
    }
}
