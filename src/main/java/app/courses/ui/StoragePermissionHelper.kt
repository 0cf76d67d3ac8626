/*
 * Handles the result of the storage permission request with code 2 for TestBookSelectFragment. A
 * full grant resumes the held pending request. A denial picks either the denied or the
 * never-ask-again handler. The pending request is cleared either way.
 */
package app.courses.ui

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

private var pendingCallback: GrantableRequest? = null

private val storagePermissions = arrayOf(
    "android.permission.WRITE_EXTERNAL_STORAGE"
)

/*
Handles the result of the storage permission request (request code 2) for TestBookSelectFragment
 */
fun TestBookSelectFragment.onStoragePermissionResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == 2) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            pendingCallback?.grant()
        } else {
            // If a rationale can still be shown, the user denied without choosing never ask again;
            // otherwise the system will no longer show the prompt.
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions)) {
                downloadFileDenied()
            } else {
                downloadFileNeverAskAgain()
            }
        }
        pendingCallback = null
    }
}
