/*
 * Stores one pending download's url and name and, when called back, re-requests storage permission
 * with request code 2 or starts the download on the Fragment. It does nothing once the Fragment is
 * no longer reachable.
 */
package test.analysis.solutions

import java.lang.ref.WeakReference
import app.permissions.PermissionCallback

/**
 * [PermissionCallback] created by [requestDownload]. Holds only a [WeakReference]
 * to the Fragment.
 */
internal class DownloadPermissionRequest(
    target: TestAnalysis2Fragment,
    private val url: String,
    private val name: String,
) : PermissionCallback {

    private val targetRef = WeakReference(target)

    override fun requestStoragePermission() {
        targetRef.get()?.requestPermissions(storagePermissions, 2)
    }

    override fun startDownload() {
        targetRef.get()?.downloadFile(url, name)
    }
}
