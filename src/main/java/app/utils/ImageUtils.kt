/*
 * Image helpers built around one rule: every load, URI and download passes the address through
 * withHttpScheme first. The many aliases with matching signatures lead to withHttpScheme,
 * loadImage or createMultipartPart. Picked images go through getRealPath and then compressImage,
 * which saves a JPEG into the cache directory. A path like the one it returns can then be wrapped
 * by createMultipartPart into an upload part.
 */
package app.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.SurfaceView
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * Image helpers: loading server images into views (Glide), their addresses (the server often
 * sends them without a scheme, "//host/path"), bitmaps to files and upload parts.
 */
class ImageUtils {

    /** Told when an image load ends. */
    interface ImageLoadCallback {
        fun onLoadFailed()
        fun onResourceReady(resource: Drawable)
    }

    companion object {
        private const val HTTP_SCHEME = "https:"
        /**
         * The form field name given to every upload part.
         */
        private const val UPLOAD_PART = "file"
        /**
         * Compared against the lowercased address after its query has been cut off.
         */
        private val IMAGE_EXTENSIONS = listOf(".png", ".jpg", ".jpeg", ".gif", ".webp", ".svg")

        // Addresses.

        /** An address without a scheme ("//host/path") gets https. */
        @JvmStatic
        fun withHttpScheme(url: String?): String {
            // Null becomes an empty string, so the result is never null.
            val value = url.orEmpty()
            return if (value.startsWith("//")) HTTP_SCHEME + value else value
        }

        /**
         * These aliases return exactly what withHttpScheme returns.
         */
        @JvmStatic fun getWithHttpScheme(url: String?) = withHttpScheme(url)
        @JvmStatic fun getImageUrl(url: String?) = withHttpScheme(url)
        @JvmStatic fun getIconUrl(url: String?) = withHttpScheme(url)
        @JvmStatic fun toAbsoluteUrl(url: String?) = withHttpScheme(url)
        @JvmStatic fun resolveUrl(url: String?) = withHttpScheme(url)

        /**
         * Each entry, null included, becomes a non-null string, and the order and size are kept.
         */
        @JvmStatic
        fun ensureHttpUrls(urls: List<String?>): ArrayList<String> = ArrayList(urls.map { withHttpScheme(it) })

        @JvmStatic
        fun getUri(url: String?): Uri = Uri.parse(withHttpScheme(url))

        @JvmStatic
        fun isImageUrl(value: String?): Boolean {
            val lower = value?.trim()?.lowercase() ?: return false
            return (lower.startsWith("http") || lower.startsWith("//")) &&
                IMAGE_EXTENSIONS.any { lower.substringBefore('?').endsWith(it) }
        }

        @JvmStatic
        fun containsImageTag(html: String?) = html?.contains("<img", ignoreCase = true) == true

        @JvmStatic
        fun containsImage(html: String?) = containsImageTag(html)

        /** The language switch shows the language the page changes to. */
        @JvmStatic
        fun getLanguageSwitchIcon(pageLanguage: String?): Int =
            if (pageLanguage.equals("Hindi", true)) com.dornerio.tbapp.resource_module.R.drawable.ic_icon_language_filled
            else com.dornerio.tbapp.resource_module.R.drawable.ic_icon_language

        // Loading.

        @JvmStatic
        fun getRequestOptions(context: Context, placeholder: Int): RequestOptions =
            RequestOptions().placeholder(placeholder).error(placeholder)

        @JvmStatic
        fun getPlaceholderOptions(context: Context, placeholder: Int) = getRequestOptions(context, placeholder)

        @JvmStatic
        @JvmOverloads
        fun loadImage(
            context: Context,
            imageView: ImageView,
            url: String?,
            placeholder: Int = 0,
            transformations: Array<out Transformation<Bitmap>>? = null
        ) {
            // The scheme is fixed before Glide ever sees the address.
            var request = Glide.with(context).load(withHttpScheme(url))
            // A placeholder of 0 means none; any other value is shown both while loading and on
            // error.
            if (placeholder != 0) request = request.apply(getRequestOptions(context, placeholder))
            // A null or empty array leaves Glide's default handling of the image.
            if (!transformations.isNullOrEmpty()) request = request.transform(*transformations)
            request.into(imageView)
        }

        @JvmStatic
        @JvmOverloads
        fun loadImageWithOptions(context: Context, imageView: ImageView, resourceAddress: String?, placeholder: Int = 0) =
            loadImage(context, imageView, resourceAddress, placeholder)

        @JvmStatic
        fun loadImageWithTransforms(
            context: Context, imageView: ImageView, url: String?, transformations: Array<Transformation<Bitmap>>? = null
        ) = loadImage(context, imageView, url, 0, transformations)

        @JvmStatic
        fun loadImageWithTransformations(context: Context, imageView: ImageView, url: String?) =
            loadImage(context, imageView, url, 0, arrayOf(com.bumptech.glide.load.resource.bitmap.CenterInside()))

        @JvmStatic
        fun loadRoundedImage(context: Context, imageView: ImageView, url: String?) =
            loadImage(context, imageView, url, 0, arrayOf(com.bumptech.glide.load.resource.bitmap.CircleCrop()))

        /** A gradient of the colour, from transparent to the colour along the orientation. */
        @JvmStatic
        fun createGradientDrawable(context: Context, colourHex: String?, orientation: GradientDrawable.Orientation): GradientDrawable {
            // A colour that parseColor rejects falls back to grey instead of propagating the
            // exception.
            val colour = try {
                Color.parseColor(colourHex)
            } catch (e: RuntimeException) {
                Color.GRAY
            }
            // Transparent comes first, so with TOP_BOTTOM the colour strengthens toward the
            // bottom.
            return GradientDrawable(orientation, intArrayOf(Color.TRANSPARENT, colour))
        }

        // Bitmaps and files.

        @JvmStatic
        fun captureBitmap(surfaceView: SurfaceView): Bitmap? {
            // createBitmap throws on a zero width or height, so an unmeasured view returns null
            // instead.
            if (surfaceView.width == 0 || surfaceView.height == 0) return null
            val bitmap = Bitmap.createBitmap(surfaceView.width, surfaceView.height, Bitmap.Config.ARGB_8888)
            surfaceView.draw(android.graphics.Canvas(bitmap))
            return bitmap
        }

        /** Writes the bitmap as JPEG of the quality to the app's cache; returns its path. */
        @JvmStatic
        fun saveBitmap(context: Context, bitmap: Bitmap, filename: String, quality: Int = 100): String {
            // ".jpg" is added unless the name already ends with it, so "a" becomes "a.jpg". Saving
            // under the same name overwrites the earlier file.
            val file = File(context.cacheDir, if (filename.endsWith(".jpg")) filename else "$filename.jpg")
            // use closes the stream even if compress throws.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            return file.absolutePath
        }

        /**
         * Quality 80. A null module id gives "screenshot_.jpg", and each save for the same module
         * replaces the last one.
         */
        @JvmStatic
        fun saveScreenshot(context: Context, bitmap: Bitmap, moduleId: String?) =
            saveBitmap(context, bitmap, "screenshot_${moduleId.orEmpty()}", 80)

        /**
         * insertImage returns null when it fails, and that null becomes an empty string.
         */
        @JvmStatic
        fun saveBitmapToGallery(resolver: ContentResolver, bitmap: Bitmap, title: String, description: String?): String =
            MediaStore.Images.Media.insertImage(resolver, bitmap, title, description).orEmpty()

        /**
         * This reads from the network synchronously, and Android refuses network access on the
         * main thread. decodeStream returns null for data it cannot decode.
         */
        @JvmStatic
        fun downloadImage(url: String): Bitmap? =
            URL(withHttpScheme(url)).openStream().use { BitmapFactory.decodeStream(it) }

        /** The file path of a picked content or file uri; a content uri is copied to the cache. */
        @JvmStatic
        fun getRealPath(uriString: String, context: Context): String {
            val uri = Uri.parse(uriString)
            if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path.orEmpty()
            // The timestamped name keeps successive picks from overwriting each other. The
            // extension is always .jpg, whatever the content.
            val file = File(context.cacheDir, "picked_${System.currentTimeMillis()}.jpg")
            // A null stream skips the copy, and the path is returned either way.
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { input.copyTo(it) }
            }
            return file.absolutePath
        }

        /** Re-encodes a picked image as a JPEG of quality 70; returns its path. */
        @JvmStatic
        fun compressImage(uriString: String, context: Context): String {
            val path = getRealPath(uriString, context)
            // An undecodable file comes back as its original path, without compression.
            val bitmap = BitmapFactory.decodeFile(path) ?: return path
            // For example, "/cache/picked_1.jpg" is saved as "compressed_picked_1.jpg" in the
            // cache directory.
            return saveBitmap(context, bitmap, "compressed_${File(path).nameWithoutExtension}", 70)
        }

        // Uploads.

        @JvmStatic
        fun createMultipartPart(path: String): MultipartBody.Part {
            val file = File(path)
            // The MIME type follows the extension, so "a.png" gives image/png and a name without
            // an extension gives image/jpeg.
            val body = file.asRequestBody("image/${file.extension.ifEmpty { "jpeg" }}".toMediaTypeOrNull())
            return MultipartBody.Part.createFormData(UPLOAD_PART, file.name, body)
        }

        /**
         * These aliases build the same part as createMultipartPart.
         */
        @JvmStatic fun prepare(path: String) = createMultipartPart(path)
        @JvmStatic fun createMultipartPartFromPath(path: String) = createMultipartPart(path)
        @JvmStatic fun createImagePart(path: String) = createMultipartPart(path)

        /** The image with the placeholder shown while it loads and when it fails. */
        @JvmStatic
        fun loadImageWithTransforms(context: Context, imageView: ImageView, url: String?, placeholder: Int) =
            loadImage(context, imageView, url, placeholder)
    }
}
