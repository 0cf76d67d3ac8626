package app.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import app.utils2.ItemSelectCallback
import app.utils2.ShareImageHelper

object AppUtils {

    /** Opens the app's page in the Play Store app, else in the browser. */
    fun openPlayStore(context: Context?) {
        val ctx = context ?: return
        val packageName = ctx.packageName
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        if (ctx !is Activity) {
            market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            ctx.startActivity(market)
        } catch (e: ActivityNotFoundException) {
            ctx.startActivity(web)
        }
    }

    /** The student chose to rate the app: its Play Store page opens. */
    fun markRatingDone(context: Context?) = openPlayStore(context)

    /** The view drawn into a bitmap of its current size. */
    fun getBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Shares the image with the text (and link, when there is one) through the chooser, started
     * from the activity for the request code.
     */
    fun shareImage(
        context: Context,
        image: Bitmap,
        text: String?,
        link: String?,
        chooserTitle: String?,
        requestCode: Int,
        activity: Activity
    ) {
        val message = listOfNotNull(text?.takeIf { it.isNotEmpty() }, link?.takeIf { it.isNotEmpty() }).joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, ShareImageHelper.saveBitmapToUri(context, image))
            putExtra(Intent.EXTRA_TEXT, message)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivityForResult(Intent.createChooser(intent, chooserTitle), requestCode)
    }

    /** The selection callback each screen registered, held only while the screen lives. */
    private val callbacks = java.util.WeakHashMap<Context, java.lang.ref.WeakReference<ItemSelectCallback<Boolean, Any>>>()

    /** Keeps the screen's selection callback, replacing the one it registered before. */
    fun setCallback(context: Context, callback: ItemSelectCallback<Boolean, Any>) {
        callbacks[context] = java.lang.ref.WeakReference(callback)
    }
}
