/*
 * Extension functions that gate a CurriculumDownloadDialog download behind the storage write
 * permission, with a file-level callback linking the permission request to its result.
 */
package app.zaltetia.ui

import android.Manifest
import android.os.Build
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

private var callback: GrantableRequest? = null
val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

fun CurriculumDownloadDialog.requestDownload(url: String, name: String) {
    val activity = requireActivity()
    // On TIRAMISU and newer the permission check is skipped and the download starts at once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || PermissionUtils.hasSelfPermissions(activity, *permissions)) {
        downloadFile(url, name)
    } else {
        // The pending download sits in one file-level callback shared by every dialog, so a second
        // request before a result replaces the first.
        callback = DownloadPermissionListener(this, url, name)
        requestPermissions(permissions, 0)
    }
}

fun CurriculumDownloadDialog.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == 0) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            callback?.grant()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
            downloadFileDenied()
        } else {
            downloadFileNeverAskAgain()
        }
        // Cleared after every result for request code 0, so a later grant cannot replay an old
        // download.
        callback = null
    }
}
