/*
 * Handles the storage permission result for any DownloadPermissionHost: on request code 0 it runs
 * the saved GrantableRequest if every result is granted, or else reports never-ask-again or
 * denial.
 */
package app.course

import android.Manifest
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils
import app.modulelist.DownloadPermissionHost

/**
 * File-level state, shared by every DownloadPermissionHost instance.
 */
private var permissionCallback: GrantableRequest? = null
private val storagePermissions = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

/**
 * Other request codes are ignored and leave the saved request in place.
 */
fun DownloadPermissionHost.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray ) {

    if (requestCode == 0) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
           permissionCallback?.grant()
        } else {
            if (!PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *storagePermissions
                )
            ) {
                // If the "never ask again" option is checked
                downloadFileNeverAskAgain()
            } else {
                // Permission denied
                downloadFileDenied()
            }
        }

        // Cleared after both grant and denial so a later result cannot run an old request.
        permissionCallback = null
    }
}
