/*
 * Holds one deferred download for the permission flow and keeps the fragment only through a weak
 * reference, so each callback does nothing once the fragment has been collected.
 */
package syrilin

import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class PendingDownloadRequest(
    target: SyriLinFragment,
    private val fileUrl: String,
    private val fileName: String
) : GrantableRequest {
    private val targetRef = WeakReference(target)

    override fun proceed() {
        val target = targetRef.get() ?: return
        target.requestPermissions(storagePermissions, 1)
    }

    override fun grant() {
        val target = targetRef.get() ?: return
        target.downloadFile(fileUrl, fileName)
    }

    override fun cancel() {
        targetRef.get()?.downloadFileDenied()
    }
}
