package app.coursevideo

import permissions.dispatcher.PermissionUtils

/**
 * The storage permission that the course video screen's resource download needs (request code 0).
 * With the permission held the download starts at once; otherwise it waits for the answer, starts
 * on a grant and is dropped on a refusal.
 */
object PermissionResultHandler {

    private const val REQUEST_DOWNLOAD = 0

    private val STORAGE_PERMISSIONS: Array<String> = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )

    private var pendingDownload: Pair<String, String>? = null

    fun downloadWithPermissionCheck(fragment: CourseVideoFragment, url: String, name: String) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireContext(), *STORAGE_PERMISSIONS)) {
            fragment.downloadFile(url, name)
        } else {
            pendingDownload = Pair(url, name)
            fragment.requestPermissions(STORAGE_PERMISSIONS, REQUEST_DOWNLOAD)
        }
    }

    fun onRequestPermissionsResult(fragment: CourseVideoFragment, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_DOWNLOAD) return
        val download = pendingDownload ?: return
        pendingDownload = null
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            fragment.downloadFile(download.first, download.second)
        }
    }
}

/** The screen's permission answers go to the handler of the request they answer. */
fun handlePermissionsResult(fragment: CourseVideoFragment, requestCode: Int, grantResults: IntArray) {
    PermissionResultHandler.onRequestPermissionsResult(fragment, requestCode, grantResults)
}
