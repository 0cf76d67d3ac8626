/*
 * A storage-permission gate wraps the notes download. Callers go through
 * downloadFileWithPermissionCheck, and the fragment must forward its permission result to
 * onRequestPermissionsResult. The pending request carries url and name between the two.
 */
package app.notes

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/*
 * The storage permission around IxbeVexNotesFragment.downloadFile: downloadFile runs once it is
 * granted; a denial goes to openNotesSection and a "never ask again" to openDownloadsFolder.
 */

private const val REQUEST_DOWNLOAD_FILE = 0
private val PERMISSION_DOWNLOAD_FILE = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

/** File-level state: one pending download is shared by every instance of the fragment. */
private var pendingDownloadFile: GrantableRequest? = null

fun IxbeVexNotesFragment.downloadFileWithPermissionCheck(url: String, name: String) {
    val activity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(activity, *PERMISSION_DOWNLOAD_FILE)) {
        downloadFile(url, name)
    } else {
        // The request is stored before asking so the result can find it; a second call before the
        // result replaces the first.
        pendingDownloadFile = DownloadFilePermissionRequest(this, url, name)
        requestPermissions(PERMISSION_DOWNLOAD_FILE, REQUEST_DOWNLOAD_FILE)
    }
}

fun IxbeVexNotesFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Results for other request codes are ignored.
    if (requestCode == REQUEST_DOWNLOAD_FILE) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            pendingDownloadFile?.grant()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_DOWNLOAD_FILE)) {
            openNotesSection()
        } else {
            openDownloadsFolder()
        }
        // Cleared after every result for this code, so a stale request never runs later.
        pendingDownloadFile = null
    }
}

private class DownloadFilePermissionRequest(
    target: IxbeVexNotesFragment,
    private val url: String,
    private val name: String
) : GrantableRequest {
    /**
     * Held weakly so the stored request does not keep the fragment alive; every method below does
     * nothing once the fragment is gone.
     */
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_DOWNLOAD_FILE, REQUEST_DOWNLOAD_FILE)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.openNotesSection()
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.downloadFile(url, name)
    }
}
