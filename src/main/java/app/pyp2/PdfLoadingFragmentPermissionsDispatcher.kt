/*
 * Runs PdfLoadingFragment.downloadFile behind the write-storage permission. It downloads at once
 * when the permission is held; otherwise it stores a pending request and asks the fragment to
 * request the permission. The fragment passes its permission result to onRequestPermissionsResult,
 * which runs the stored download only when the grant is verified.
 */
package app.pyp2

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/**
 * Downloads a paper's PDF once storage may be written, asking the fragment's host for the
 * permission first when it is not held yet.
 */
object PdfLoadingFragmentPermissionsDispatcher {

    private const val REQUEST_DOWNLOAD_FILE = 1
    private val PERMISSION_DOWNLOAD_FILE = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

    /**
     * This is one slot shared by every fragment, since this is an object, so a second request made
     * before the result replaces the first.
     */
    private var pendingDownloadFile: GrantableRequest? = null

    fun downloadFileWithPermissionCheck(target: PdfLoadingFragment, url: String, name: String) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), *PERMISSION_DOWNLOAD_FILE)) {
            target.downloadFile(url, name)
        } else {
            // Kept until the permission result arrives, then granted or dropped.
            pendingDownloadFile = DownloadFilePermissionRequest(target, url, name)
            target.requestPermissions(PERMISSION_DOWNLOAD_FILE, REQUEST_DOWNLOAD_FILE)
        }
    }

    fun onRequestPermissionsResult(target: PdfLoadingFragment, requestCode: Int, grantResults: IntArray) {
        if (requestCode == REQUEST_DOWNLOAD_FILE) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                pendingDownloadFile?.grant()
            }
            // Cleared whether or not the permission was granted, so a stale download does not run
            // on a later result.
            pendingDownloadFile = null
        }
    }

    private class DownloadFilePermissionRequest(
        target: PdfLoadingFragment,
        private val url: String,
        private val name: String
    ) : GrantableRequest {
        /**
         * Held weakly so a waiting request does not keep the fragment alive; once the fragment is
         * collected, proceed and grant do nothing.
         */
        private val weakTarget = WeakReference(target)

        override fun proceed() {
            val target = weakTarget.get() ?: return
            target.requestPermissions(PERMISSION_DOWNLOAD_FILE, REQUEST_DOWNLOAD_FILE)
        }

        override fun cancel() {
            pendingDownloadFile = null
        }

        override fun grant() {
            val target = weakTarget.get() ?: return
            target.downloadFile(url, name)
        }
    }
}
