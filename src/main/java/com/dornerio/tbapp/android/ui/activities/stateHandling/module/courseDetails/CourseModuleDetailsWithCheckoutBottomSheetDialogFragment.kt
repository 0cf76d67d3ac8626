/*
 * A bottom sheet that shows a locked module's course name and, when known, the module's product
 * name. Its button opens the course page and closes the sheet. All of its data arrives as one
 * Parcelable in the fragment arguments, so it must be created through newInstance. Without those
 * arguments the views stay as the layout inflates them and the button does nothing.
 */
package com.dornerio.tbapp.android.ui.activities.stateHandling.module.courseDetails

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.courseScreen.CourseActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import kotlinx.parcelize.Parcelize

/**
 * A locked module's course, for a student who is not in it: the module and the course it belongs
 * to, and the way to the course's page, where the course is bought.
 */
class CourseModuleDetailsWithCheckoutBottomSheetDialogFragment : BottomSheetDialogFragment() {

    @Parcelize
    data class CourseDetailsExtras(
        val courseId: String,
        val courseName: String,
        val productName: String?,
        val productId: String,
    ) : Parcelable

    /**
     * Read from the arguments on each access; null if the sheet was built without newInstance.
     */
    private val details: CourseDetailsExtras?
        get() = arguments?.getParcelable(DETAILS_KEY)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.sheet_course_module_checkout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning early leaves the layout's default texts and no click listener.
        val details = details ?: return
        view.findViewById<TextView>(R.id.checkout_course_name_tv).text = details.courseName
        val productName = details.productName.orEmpty()
        view.findViewById<TextView>(R.id.checkout_module_name_tv).apply {
            text = getString(R.string.checkout_module_of_course, productName)
            // An empty product name hides the module line rather than showing the format string
            // with a blank name.
            visibility = if (productName.isEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<MaterialButton>(R.id.checkout_view_course_btn).setOnClickListener {
            // requireContext throws if the fragment is no longer attached, so the course page is
            // started before dismiss.
            CourseActivity.start(requireContext(), details.courseName, details.courseId)
            dismiss()
        }
    }

    companion object {
        private const val DETAILS_KEY = "course_details_extras"

        fun newInstance(details: CourseDetailsExtras): CourseModuleDetailsWithCheckoutBottomSheetDialogFragment =
            CourseModuleDetailsWithCheckoutBottomSheetDialogFragment().apply {
                // Fragment arguments are restored by the framework when the sheet is recreated, so
                // the details survive rotation.
                arguments = Bundle().apply { putParcelable(DETAILS_KEY, details) }
            }
    }
}
