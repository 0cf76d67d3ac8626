/*
 * Keeps the gallery, camera and crop URIs in separate LiveData for observers; the setters assign
 * value, so they must run on the main thread.
 */
package uri.picker

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class UriSelectionViewModel(application: Application) : ViewModel() {
    val galleryUri = MutableLiveData<Uri>()
    val cameraUri = MutableLiveData<Uri>()
    val cropUri = MutableLiveData<Uri>()

    fun setCameraUri(data: Uri) {
        cameraUri.value = data
    }

    fun setCropUri(data: Uri) {
        cropUri.value = data
    }

    fun setGalleryUri(data: Uri) {
        galleryUri.value = data
    }
}
