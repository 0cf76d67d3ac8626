package syrilin

import kh0.a_2
import kh0.c_2

private var pendingRequest: a_2? = null

fun SyriLinFragment.startDownload(url: String, name: String) {
    if (c_2.b(requireActivity(), *storagePermissions)) {
        downloadFile(url, name)
    } else {
        // Kept so the download can run once the permission result arrives.
        pendingRequest = PendingDownloadRequest(this, url, name)
        requestPermissions(storagePermissions, 1)
    }
}

fun SyriLinFragment.onPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    if (requestCode == 1) {
        if (c_2.f(*grantResults)) {
            pendingRequest?.b()
        } else if (!c_2.e(this, *storagePermissions)) {
            downloadFileNeverAskAgain()
        } else {
            downloadFileDenied()
        }
        // Cleared after every result for request code 1, so a later result cannot rerun this
        // download.
        pendingRequest = null
    }
}

val storagePermissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
