package license

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dornerio.tbapp.R

/**
 * Tells the student that the licence of some downloaded videos has run out, so they play again
 * only after the licence is renewed online.
 */
class ExpiredLicenseDialog : DialogFragment() {

    companion object {
        const val TAG = "ExpiredLicenseDialog"

        fun newInstance(): ExpiredLicenseDialog = ExpiredLicenseDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.expired_license_message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()

    /** Shows the dialog unless one is already showing in [fragmentManager]. */
    fun showDialog(fragmentManager: FragmentManager) {
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            show(fragmentManager, TAG)
        }
    }
}
