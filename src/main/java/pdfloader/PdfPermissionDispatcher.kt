/*
 * A singleton that gates PreviousYearPaperPDFActivity.showLoadingFragment behind the write-storage
 * permission. showLoadingWithPermissionCheck shows it at once when the permission is held, and
 * otherwise stores a pending request and asks the system. The activity must forward its result to
 * onRequestPermissionsResult, which grants the pending request on success and clears it either
 * way.
 */
package pdfloader

import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.dornerio.tbapp.pyp_submodule.pdfviewer.PreviousYearPaperPDFActivity
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/**
 * Shows the paper's loading screen once storage may be written, asking for the permission first
 * when it is not held yet.
 */
object PdfPermissionDispatcher {

    private const val REQUEST_SHOW_LOADING = 0
    private val PERMISSION_SHOW_LOADING = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

    /**
     * Only one request is held at a time: a second call before the result arrives replaces the
     * first.
     */
    private var pendingShowLoading: GrantableRequest? = null

    fun showLoadingWithPermissionCheck(target: PreviousYearPaperPDFActivity, bundle: Bundle) {
        if (PermissionUtils.hasSelfPermissions(target, *PERMISSION_SHOW_LOADING)) {
            target.showLoadingFragment(bundle)
        } else {
            // Kept until the permission result arrives, then granted or dropped.
            pendingShowLoading = ShowLoadingPermissionRequest(target, bundle)
            ActivityCompat.requestPermissions(target, PERMISSION_SHOW_LOADING, REQUEST_SHOW_LOADING)
        }
    }

    fun onRequestPermissionsResult(
        target: PreviousYearPaperPDFActivity,
        requestCode: Int,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_SHOW_LOADING) {
            // verifyPermissions counts the result as granted only when every entry is granted; an
            // empty array counts as denied.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                pendingShowLoading?.grant()
            }
            pendingShowLoading = null
        }
    }

    private class ShowLoadingPermissionRequest(
        target: PreviousYearPaperPDFActivity,
        private val bundle: Bundle
    ) : GrantableRequest {
        /**
         * Held weakly, so a pending request does not keep a destroyed activity alive; grant and
         * proceed then return without acting.
         */
        private val weakTarget = WeakReference(target)

        override fun proceed() {
            val target = weakTarget.get() ?: return
            ActivityCompat.requestPermissions(target, PERMISSION_SHOW_LOADING, REQUEST_SHOW_LOADING)
        }

        override fun cancel() {
            pendingShowLoading = null
        }

        override fun grant() {
            val target = weakTarget.get() ?: return
            target.showLoadingFragment(bundle)
        }
    }
}
