package app.zaltetia.ui

import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

/**
 * Permission request that calls back into a weakly referenced
 * CurriculumDownloadDialog.
 */
internal class DownloadPermissionListener(
    target: CurriculumDownloadDialog,
    private val url: String,
    private val name: String
) : GrantableRequest {
    /**
     * Held weakly so a pending permission request does not keep the dialog alive. Once it is
     * collected, both callbacks do nothing.
     */
    private val targetRef = WeakReference<CurriculumDownloadDialog>(target)

    override fun proceed() {
        // Request code 0 is what onRequestPermissionsResult receives back on the dialog.
        val t = targetRef.get() ?: return
        // Requests the download permissions again
        t.requestPermissions(permissions, 0)
    }

    override fun grant() {
        // Starts the download
        targetRef.get()?.downloadFile(url, name)
    }

    override fun cancel() {
        targetRef.get()?.downloadFileDenied()
    }
}
