/*
 * Holds a pending course download for VelviRaFragment while storage permission is asked. proceed
 * asks again with request code 1, grant downloads url under name, and cancel drops the fragment
 * reference; proceed and grant do nothing once the fragment is gone.
 */
package app.velvira

import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class CourseDownloadPermissionCallback(
    target: VelviRaFragment,
    private val url: String,
    private val name: String
) : GrantableRequest {
    /**
     * Weak, so a callback that is kept around does not hold a destroyed fragment in memory.
     */
    private val targetRef = WeakReference(target)

    override fun proceed() {
        val fragment = targetRef.get() ?: return
        fragment.requestPermissions(storagePermissions, 1)
    }

    override fun grant() {
        val fragment = targetRef.get() ?: return
        fragment.downloadFile(url, name)
    }

    override fun cancel() {
        // The fragment has no denied handler; the abandoned request lets go of it.
        targetRef.clear()
    }
}
