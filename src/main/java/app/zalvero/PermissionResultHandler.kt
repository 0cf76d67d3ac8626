package app.zalvero

import permissions.dispatcher.PermissionUtils

/**
 * Runtime-permission results of [ZalveRoScheduleFragment] for the storage request (request code 0).
 * The sheet itself starts no guarded action, so a grant needs nothing more; a refusal is reported
 * as denied or, when the system will not ask again, as never-ask-again.
 */
object PermissionResultHandler {

    private val STORAGE_PERMISSIONS: Array<String> = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )

    fun handle(fragment: ZalveRoScheduleFragment, requestCode: Int, grantResults: IntArray) {
        if (requestCode != 0 || PermissionUtils.verifyPermissions(*grantResults)) return
        if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, *STORAGE_PERMISSIONS)) {
            fragment.downloadFileNeverAskAgain()
        } else {
            fragment.downloadFileDenied()
        }
    }
}
