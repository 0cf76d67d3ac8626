/*
 * Each request first opens the gallery or camera if the permission is granted, then shows the
 * rationale if the system asks for one, and otherwise requests the permission with its own code.
 * onResult maps that code back to the same opener or, when denied, to the fragment's access
 * handler.
 */
package adddoubt

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.dornerio.tbapp.doubt.addDoubt.AddDoubtFragment

/**
 * The runtime permissions of the ask-a-doubt screen: with the permission granted the gallery or
 * camera opens; otherwise the screen shows its rationale, or asks, and the answer either opens it
 * or shows the denied message.
 */
object DoubtPermissions {
    /**
     * These codes let onResult tell the two answers apart; any other request code is ignored
     * there.
     */
    private const val REQUEST_STORAGE = 11
    private const val REQUEST_CAMERA = 12
    private const val STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
    private const val CAMERA = Manifest.permission.CAMERA

    fun requestStorage(fragment: AddDoubtFragment) {
        when {
            isGranted(fragment, STORAGE) -> fragment.openGalleryPicker()
            fragment.shouldShowRequestPermissionRationale(STORAGE) -> fragment.showStorageRationale()
            else -> fragment.requestPermissions(arrayOf(STORAGE), REQUEST_STORAGE)
        }
    }

    fun requestCamera(fragment: AddDoubtFragment) {
        when {
            isGranted(fragment, CAMERA) -> fragment.openCamera()
            fragment.shouldShowRequestPermissionRationale(CAMERA) -> fragment.showCameraRationale()
            else -> fragment.requestPermissions(arrayOf(CAMERA), REQUEST_CAMERA)
        }
    }

    fun onResult(fragment: AddDoubtFragment, requestCode: Int, grantResults: IntArray) {
        // An empty result, as when the request is cancelled, counts as denied.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        when (requestCode) {
            REQUEST_STORAGE -> if (granted) fragment.openGalleryPicker() else fragment.requestGalleryAccess()
            REQUEST_CAMERA -> if (granted) fragment.openCamera() else fragment.requestCameraAccess()
        }
    }

    private fun isGranted(fragment: AddDoubtFragment, permission: String) =
        ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED
}
