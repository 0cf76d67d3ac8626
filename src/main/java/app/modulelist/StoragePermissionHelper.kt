package app.modulelist

import android.Manifest
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

private val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
private var pendingGrantAction: GrantableRequest? = null

/**
 * Handles the permission result and executes the pending action if permission is granted.
 *
 * @receiver The DownloadPermissionHost that requested the permission
 * @param requestCode Permission request code
 * @param grantResults Array of grant results
 */
fun DownloadPermissionHost.handlePermissionResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // 8 is the request code of the storage permission request
    if (requestCode != 8) {
        return
    }

    if (PermissionUtils.verifyPermissions(*grantResults)) {
        pendingGrantAction?.grant()
    } else {
        // A denial with no rationale to show is treated as "never ask again".
        if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions)) {
            downloadFileNeverAskAgain()
        } else {
            downloadFileDenied()
        }
    }
    // Cleared on grant or denial so a later result for code 8 cannot rerun the old action.
    pendingGrantAction = null
}
