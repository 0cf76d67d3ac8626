package app.modulelist

import androidx.fragment.app.Fragment

/**
 * A screen that downloads files to storage: it asks for the storage permission first and is told
 * when the student refuses it (see handlePermissionResult).
 */
abstract class DownloadPermissionHost : Fragment() {

    /** The permission was refused and may be asked again. */
    abstract fun downloadFileDenied()

    /** The permission was refused for good; it can only be granted from the app settings. */
    abstract fun downloadFileNeverAskAgain()
}
