/*
 * Runs an enrol-sheet download behind the storage permission. downloadWithPermission downloads at
 * once if granted, or stores a callback and asks. The fragment must forward its permission result
 * to onRequestPermissionsResult, which then completes or reports the request. The stored callback
 * is file-level state shared by both functions.
 */
package app.velvira

import android.Manifest
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * A single slot for the whole process: a second request made before a result arrives replaces the
 * first callback.
 */
private var pendingPermissionCallback: GrantableRequest? = null

fun VelviRaEnrollDialogFragment.downloadWithPermission(url: String, name: String) {
    val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), *storagePermissions)
    if (hasPermission) {
        downloadFile(url, name)
    } else {
        pendingPermissionCallback = DownloadPermissionCallback(this, url, name)
        // 0 is the request code of the storage permission request
        requestPermissions(storagePermissions, 0)
    }
}

fun VelviRaEnrollDialogFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == 0) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            pendingPermissionCallback?.grant()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions)) {
            onStoragePermissionNeverAskAgain()
        } else {
            onStoragePermissionDenied()
        }
        // Cleared after every result with request code 0, whichever branch ran.
        pendingPermissionCallback = null
    }
}
