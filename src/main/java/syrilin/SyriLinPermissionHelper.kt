package syrilin

/**
 * The landing fragment's entry to its storage-permission flow in DownloadPermissions.kt.
 */
object SyriLinPermissionHelper {

    fun downloadFileWithPermissionCheck(fragment: SyriLinFragment, url: String, name: String) {
        fragment.startDownload(url, name)
    }

    fun onRequestPermissionsResult(fragment: SyriLinFragment, requestCode: Int, grantResults: IntArray) {
        fragment.onPermissionsResult(requestCode, grantResults)
    }
}
