/*
 * Holds the pending download for VelviRaEnrollDialogFragment during the storage permission
 * request, with request code 0. The fragment is held weakly, and each method returns quietly once
 * it is gone.
 */
package app.velvira

import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class DownloadPermissionCallback(
    target: VelviRaEnrollDialogFragment,
    private val url: String,
    private val name: String
) : GrantableRequest {
    private val targetRef = WeakReference(target)

    override fun proceed() {
        val fragment = targetRef.get() ?: return
        fragment.requestPermissions(storagePermissions, 0)
    }

    override fun grant() {
        val fragment = targetRef.get() ?: return
        fragment.downloadFile(url, name)
    }

    override fun cancel() {
        // A cancelled request is reported to the fragment as a denial while the fragment is still
        // alive.
        targetRef.get()?.onStoragePermissionDenied()
    }
}
