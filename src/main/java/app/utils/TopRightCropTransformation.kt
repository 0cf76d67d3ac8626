/*
 * A Glide transformation that scales a bitmap to cover the output size completely and uses xFactor
 * and yFactor to choose which part of the overflow stays in view. transform takes a bitmap from
 * the pool and has cropBitmap draw the scaled source into it. The pooled bitmap goes back to the
 * pool when it was not used. On error, it logs to Crashlytics and returns the source. equals,
 * hashCode and the disk cache key all include both factors, so crops shifted differently are
 * cached separately.
 */
package app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.nio.ByteBuffer
import java.security.MessageDigest

class TopRightCropTransformation(
    context: Context,
    private val xFactor: Float = 0f,
    private val yFactor: Float = 0f
) : BitmapTransformation() {

    // Transforms the given bitmap to meet the target dimensions
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        try {
            // Takes a bitmap of the exact output size from the pool, with ARGB_8888 as the config
            // when the source has none.
            val reuse = pool.get(
                outWidth,
                outHeight, toTransform.config ?: Bitmap.Config.ARGB_8888
            )
            val bitmap = cropBitmap(reuse, toTransform, outWidth, outHeight, xFactor, yFactor)
            // The result differs from the pooled bitmap only when cropBitmap returns the source
            // unchanged, and then the pooled bitmap is handed back.
            if (reuse != bitmap) {
                pool.put(reuse)
            }
            return bitmap
        } catch (ex: java.lang.Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            return toTransform
        }
    }

    // Scales toCrop to cover the target size and shifts the overflow by xFactor / yFactor
    private fun cropBitmap(
        recycled: Bitmap?,
        toCrop: Bitmap?,
        width: Int,
        height: Int,
        xFactor: Float,
        yFactor: Float
    ): Bitmap? {
        if (toCrop == null) {
            return null
        }
        // A source that already has the target size is returned without drawing.
        if (toCrop.width == width && toCrop.height == height) {
            return toCrop
        }

        var scaleX = 0f
        var scaleY = 0f
        var dx = 0f
        var dy = 0f
        val matrix = Matrix()
        // Automatic resize
        if (toCrop.width * height > width * toCrop.height) {
            scaleX = height / toCrop.height.toFloat()
            dx = (width - toCrop.width * scaleX) * xFactor
        } else {
            // A source that is taller or has the same ratio is scaled to the width, and the
            // vertical overflow is shifted by yFactor instead.
            scaleX = width / toCrop.width.toFloat()
            dy = (height - toCrop.height * scaleX) * yFactor
        }

        scaleY = scaleX
        matrix.setScale(scaleX, scaleY)
        matrix.postTranslate(dx + 0.5f, dy + 0.5f)
        val result =
            recycled ?: Bitmap.createBitmap(width, height, getSafeConfig2(toCrop))
        // Copies the source's alpha setting to the result.
        TransformationUtils.setAlpha(toCrop, result)
        val canvas = Canvas(result)
        // The filter flag smooths the scaled pixels, and the dither flag reduces banding.
        canvas.drawBitmap(
            toCrop,
            matrix,
            Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
        )
        return result
    }

    // Returns the bitmap's config, or ARGB_8888 if it has none
    private fun getSafeConfig2(bitmap: Bitmap): Bitmap.Config {
        return bitmap.config ?: Bitmap.Config.ARGB_8888
    }

    /**
     * The disk cache key is built from ID, xFactor and yFactor.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKeyBytes)
        // Eight bytes hold the two 4-byte floats, so the cache keys differ whenever either factor
        // differs.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(xFactor).putFloat(yFactor).array())
    }

    override fun equals(other: Any?): Boolean {
        // Compares raw bit patterns, so 0f and -0f count as different and NaN equals NaN, which
        // matches hashCode.
        return other is TopRightCropTransformation &&
            other.xFactor.toBits() == xFactor.toBits() &&
            other.yFactor.toBits() == yFactor.toBits()
    }

    override fun hashCode(): Int {
        return 31 * (31 * ID.hashCode() + xFactor.toBits()) + yFactor.toBits()
    }

    companion object {
        private val ID = "com.dornerio.tbapp.base.utils.TopRightCropTransformation"
        private val cacheKeyBytes =
            ID.toByteArray()
    }
}
