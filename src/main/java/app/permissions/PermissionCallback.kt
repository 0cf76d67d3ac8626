package app.permissions

/** A download waiting on the storage permission: ask for it again, or run once it is granted. */
interface PermissionCallback {
    fun requestStoragePermission()

    fun startDownload()
}
