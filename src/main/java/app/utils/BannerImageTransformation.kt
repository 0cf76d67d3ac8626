/*
 * Crops a bitmap for Glide to its lower-right part by dropping the left third and the top quarter,
 * and it ignores the requested output size. On any exception it records the error with Crashlytics
 * and returns the input unchanged. The disk cache key comes only from a fixed ID, so every
 * instance shares one key.
 */
package app.utils

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.security.MessageDigest

class BannerImageTransformation : BitmapTransformation()  {
    override fun transform(pool: BitmapPool, toCrop: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        try{
            val starXCoordinate = toCrop.width/3
            val startYCoordinate = toCrop.height/4
            // For example, a 900x400 source starts at x=300 and y=100 and yields a 600x300 bitmap.
            return Bitmap.createBitmap(toCrop,starXCoordinate,startYCoordinate,toCrop.width - starXCoordinate, toCrop.height- startYCoordinate)
        }catch(ex : Exception){
            FirebaseCrashlytics.getInstance().recordException(ex)
            return toCrop
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKeyBytes)
    }

    companion object {
        private val ID = "com.dornerio.tbapp.BannerImageTransformation"
        private val cacheKeyBytes =
            ID.toByteArray()
    }
}
