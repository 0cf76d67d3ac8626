package app.banner

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dornerio.tbapp.resource_module.R

/**
 * The banner the Select tab shows once for each version of the app: what the version brings, with
 * a button that closes it. Shown at most once at a time.
 */
object BannerDialogHelper {

    private const val TAG = "SelectVersionBanner"

    fun show(fragmentManager: FragmentManager) {
        if (fragmentManager.findFragmentByTag(TAG) != null || fragmentManager.isStateSaved) return
        BannerDialogFragment().show(fragmentManager, TAG)
    }

    class BannerDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.testbook_select)
                .setMessage(R.string.select_version_banner_message)
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .create()
    }
}
