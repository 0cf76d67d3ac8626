package app.utils2

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/** Writes a bitmap to the external cache as a JPEG and returns a content URI for sharing it, null if the write fails. */
object ShareImageHelper {

    fun saveBitmapToUri(context: Context, bitmap: Bitmap): Uri? {
        // Fixed file name, so each call overwrites the image from the previous call.
        val mImagePath = context.externalCacheDir.toString() + "/shareimage.jpg"
        val imageFile = File(mImagePath)
        try {
            FileOutputStream(imageFile).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        // A write error is printed and gives no URI, so only a written image is shared. The authority must
        // match a FileProvider declared in the manifest.
        return FileProvider.getUriForFile(
                context,
                context.packageName + ".com.sampleapp.mainapp.provider",
                imageFile
        )
    }
}
