/*
 * Makes file downloads from TestAnalysis2Fragment wait for the write-storage permission. If it is
 * already held, the download runs at once; otherwise a DownloadPermissionRequest is stored and
 * permission is requested with code 2. The result handler resumes the stored request only when
 * every result is granted, reports a plain denial or a never-ask-again denial otherwise, and then
 * clears the request.
 */
package test.analysis.solutions

import android.Manifest
import app.permissions.PermissionCallback
import app.permissions.Permissions

/**
 * A single file-level slot, so a second request made before the result arrives replaces the first
 * one.
 */
private var pendingRequest: PermissionCallback? = null

private val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

/**
 * Permissions requested before a file is downloaded.
 */
val storagePermissions: Array<String>
    get() = STORAGE_PERMISSIONS

fun TestAnalysis2Fragment.requestDownload(url: String, name: String) {
    val permissionTarget = this
    val hasStoragePermission = Permissions.hasPermissions(
        requireActivity(),
        *STORAGE_PERMISSIONS
    )
    if (hasStoragePermission) {
        downloadFile(url, name)
    } else {
        pendingRequest = DownloadPermissionRequest(permissionTarget, url, name)
        requestPermissions(
            STORAGE_PERMISSIONS,
            2
        )
    }
}

fun TestAnalysis2Fragment.onRequestPermissionsResult(
    requestCode: Int, grantResults: IntArray
) {
    if (requestCode == 2) {
        if (Permissions.allGranted(*grantResults)) {
            pendingRequest?.startDownload()
        } else {
            if (!Permissions.somePermanentlyDenied(
                    this, *STORAGE_PERMISSIONS
                )
            ) {
                onStoragePermissionDenied()
            } else {
                onStoragePermissionNeverAskAgain()
            }
        }
        pendingRequest = null
    }
}
