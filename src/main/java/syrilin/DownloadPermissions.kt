/*
 * Gates a download behind the storage write permission: startDownload downloads at once or parks
 * url and name in pendingRequest and asks with request code 1, and onPermissionsResult resumes or
 * reports refusal, then clears it.
 */
package syrilin

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

private var pendingRequest: GrantableRequest? = null

fun SyriLinFragment.startDownload(url: String, name: String) {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *storagePermissions)) {
        downloadFile(url, name)
    } else {
        pendingRequest = PendingDownloadRequest(this, url, name)
        requestPermissions(storagePermissions, 1)
    }
}

fun SyriLinFragment.onPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    if (requestCode == 1) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            pendingRequest?.grant()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions)) {
            downloadFileNeverAskAgain()
        } else {
            downloadFileDenied()
        }
        pendingRequest = null
    }
}

val storagePermissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
