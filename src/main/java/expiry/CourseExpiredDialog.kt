package expiry

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dornerio.tbapp.R

/**
 * Tells the student that the course has expired, so its downloads can no longer be used.
 */
class CourseExpiredDialog : DialogFragment() {

    companion object {
        const val TAG = "CourseExpiredDialog"

        fun newInstance(): CourseExpiredDialog = CourseExpiredDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.course_is_expired)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()

    /** Shows the dialog unless one is already showing in [fragmentManager]. */
    fun showDialog(fragmentManager: FragmentManager) {
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            show(fragmentManager, TAG)
        }
    }
}
