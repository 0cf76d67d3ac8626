/*
 * Both image sources end in onActivityResult, told apart by request code: 101 for the gallery and
 * 102 for the camera. The gallery returns a content uri in the result intent. The camera returns
 * no uri, so the photo is read back from photoPath, which createImageFile sets before the camera
 * starts.
 */
package com.dornerio.tbapp.doubt.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import app.utils.ImageUtils
import com.dornerio.tbapp.base.BaseFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.greenrobot.event.EventBus
import doubt.addcomment.AddCommentEvent
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * A writing screen of the doubts that takes images: pickImage opens the gallery, openCamera the
 * camera. The image got back is compressed and posted on the EventBus as an "upload_image_event"
 * whose data is the multipart form field "file", for the screen to upload.
 */
open class SolmeRenFragment : BaseFragment() {

    /** Where the camera writes the photo; read once the camera returns. */
    private var photoPath: String? = null

    fun pickImage() {
        startActivityForResult(
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            REQUEST_PICK
        )
    }

    fun openCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Nothing happens when no camera app can take the intent.
        takePictureIntent.resolveActivity(requireActivity().packageManager) ?: return
        val photoFile: File = try {
            // If the file cannot be created, the camera is not opened and nothing is shown.
            createImageFile()
        } catch (ex: IOException) {
            return
        }
        // The camera app gets a content uri rather than a file path; getUriForFile throws when no
        // provider declares this authority.
        val photoURI = FileProvider.getUriForFile(
            requireContext(),
            requireContext().packageName + ".com.dornerio.tbapp.provider",
            photoFile
        )
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        startActivityForResult(takePictureIntent, REQUEST_CAMERA)
    }

    private fun createImageFile(): File {
        // Gives a name prefix such as "JPEG_yyyyMMdd_HHmmss_"; createTempFile adds random digits,
        // so two photos in the same second still get different files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // When this returns null, createTempFile falls back to the system temporary directory.
        val storageDir: File? = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir).apply {
            photoPath = absolutePath
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes belong to other callers and are left alone.
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAMERA) return
        try {
            // A cancelled pick or photo only shows a message; nothing is posted.
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(context, "No image was selected", Toast.LENGTH_SHORT).show()
                return
            }
            val uri: Uri? = if (requestCode == REQUEST_PICK) {
                data?.data
            } else {
                // The camera wrote the photo to the file passed as EXTRA_OUTPUT, so data is not
                // read; the saved path becomes a file uri.
                photoPath?.let { Uri.fromFile(File(it)) }
            }
            // A null uri posts nothing and shows no message.
            uri?.let { postImage(it) }
        } catch (e: Exception) {
            // Any failure while reading or compressing the image is reported to Crashlytics, and
            // the user sees a short message.
            FirebaseCrashlytics.getInstance().recordException(e)
            Toast.makeText(
                context,
                getString(com.dornerio.tbapp.resource_module.R.string.could_not_get_image),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun postImage(fileUri: Uri) {
        val file = File(ImageUtils.compressImage(fileUri.toString(), requireActivity().applicationContext))
        // The text after the last dot, e.g. ".../JPEG_x.jpg" gives "jpg", so the part is typed
        // "image/jpg".
        val extension = file.absolutePath.substring(file.absolutePath.lastIndexOf(".") + 1)
        val requestBody: RequestBody = RequestBody.create("image/$extension".toMediaTypeOrNull(), file)
        val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
        EventBus.getDefault().post(AddCommentEvent("upload_image_event", part))
    }

    companion object {
        private const val REQUEST_PICK = 101
        private const val REQUEST_CAMERA = 102
    }
}
