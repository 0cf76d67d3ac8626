package app.profile.edit

import permissions.dispatcher.PermissionUtils

/**
 * Runtime-permission handling for [EditProfileFragment]. The functions target the Fragment
 * directly so they can access its API without a separate controller object.
 */
private val PERMISSIONS: Array<String> = arrayOf(
    "android.permission.READ_EXTERNAL_STORAGE",
    "android.permission.WRITE_EXTERNAL_STORAGE"
)

/** Entry point: check/request permissions then open the gallery picker. */
fun EditProfileFragment.requestStoragePermissions() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSIONS)) {
        pickImage()
    } else {
        // Request code 0 must match the check in onRequestPermissionsResult, which ignores any
        // other code.
        requestPermissions(PERMISSIONS, 0)
    }
}

/** Called by [EditProfileFragment.onRequestPermissionsResult]. */
fun EditProfileFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    if (requestCode == 0) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            pickImage()
        } else {
            // Both branches show the same toast. This one goes through checkContext, which skips
            // it when the fragment is detached.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
                checkContext()
            } else {
                showPermissionDenied()
            }
        }
    }
}
