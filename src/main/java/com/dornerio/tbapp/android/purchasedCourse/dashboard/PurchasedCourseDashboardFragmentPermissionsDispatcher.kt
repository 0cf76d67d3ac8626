/*
 * Runs the fragment's file download behind the storage permission. When the permission is already
 * held, the download starts at once. Otherwise the url and name are kept in a pending request and
 * the system is asked. The result callback then grants that request or calls the fragment's denied
 * or never-ask-again handler, and clears it. Request code 0 tells this request apart from others.
 */
package com.dornerio.tbapp.android.purchasedCourse.dashboard

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/*
 * The storage permission around PurchasedCourseDashboardFragment.downloadFile, as the fragment's
 * @NeedsPermission, @OnPermissionDenied and @OnNeverAskAgain methods ask for it.
 */

private const val REQUEST_DOWNLOAD_FILE = 0
private val PERMISSION_DOWNLOAD_FILE = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

/** File-level state: one pending download is shared by every instance of the fragment. */
private var pendingDownloadFile: GrantableRequest? = null

fun PurchasedCourseDashboardFragment.downloadFileWithPermissionCheck(url: String, name: String) {
    val activity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(activity, *PERMISSION_DOWNLOAD_FILE)) {
        downloadFile(url, name)
    } else {
        // Only one pending request is kept, so a second call before the result replaces the first
        // call's url and name.
        pendingDownloadFile = DownloadFilePermissionRequest(this, url, name)
        requestPermissions(PERMISSION_DOWNLOAD_FILE, REQUEST_DOWNLOAD_FILE)
    }
}

fun PurchasedCourseDashboardFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == REQUEST_DOWNLOAD_FILE) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            pendingDownloadFile?.grant()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_DOWNLOAD_FILE)) {
            downloadFileDenied()
        } else {
            downloadFileNeverAskAgain()
        }
        // Cleared after every outcome, so a later result with the same code has nothing to grant.
        pendingDownloadFile = null
    }
}

private class DownloadFilePermissionRequest(
    target: PurchasedCourseDashboardFragment,
    private val url: String,
    private val name: String
) : GrantableRequest {
    /**
     * Held weakly so a kept request does not hold the fragment in memory; each callback returns
     * without acting if the fragment has been collected.
     */
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_DOWNLOAD_FILE, REQUEST_DOWNLOAD_FILE)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.downloadFileDenied()
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.downloadFile(url, name)
    }
}
