package app.live.lesson

import app.utils.ImageUtils
import java.io.File
import okhttp3.MultipartBody

/**
 * The images of notes kept on the device until they are uploaded.
 */
object OfflineImageStore {

    /** Removes the stored image file; an empty or missing path removes nothing. */
    fun deleteImage(path: String): Boolean = path.isNotEmpty() && File(path).delete()

    /** The stored image as the multipart part that the upload call sends. */
    fun createImagePart(path: String): MultipartBody.Part = ImageUtils.createImagePart(path)
}
