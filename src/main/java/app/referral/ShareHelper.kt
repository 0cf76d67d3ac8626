/*
 * Each public share method ends in send or shareOnFacebook, which build an ACTION_SEND intent and
 * pass it to start. Only share takes the image path. A layout is drawn to a bitmap at once, while
 * an image Uri is loaded by Glide and sent from its callback, and both are saved through
 * ShareImageHelper before sending. start wraps an intent with no target package in a chooser, and
 * when a targeted app is missing it retries the same intent through the chooser. With a null
 * context every method does nothing, except shareOnFacebook when it is given an activity.
 */
package app.referral

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import app.utils2.ShareImageHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shares a text through the apps of the device: any app (chooser) or WhatsApp, Facebook or
 * Messenger directly. With an image (a link to one, or a layout drawn to a picture) and
 * withImage, the image goes along with the text.
 */
class ShareHelper private constructor(
    private val context: Context?,
    private val imageUri: Uri?,
    @LayoutRes private val layoutRes: Int,
    private val withImage: Boolean
) {

    constructor(context: Context?) : this(context, null, 0, false)

    constructor(context: Context?, imageUri: Uri?, withImage: Boolean) : this(context, imageUri, 0, withImage)

    /**
     * A null or blank URL gives no imageUri, so share then sends the text alone even with
     * withImage.
     */
    constructor(context: Context?, imageUrl: String?, withImage: Boolean) :
        this(context, imageUrl?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }, 0, withImage)

    /**
     * Only this constructor sets layoutRes, and it turns withImage on.
     */
    constructor(context: Context?, @LayoutRes layoutRes: Int) : this(context, null, layoutRes, true)

    fun share(text: String?) {
        val ctx = context ?: return
        when {
            // The layout case is checked first, and the layout is drawn on the calling thread
            // before the intent is sent.
            withImage && layoutRes != 0 -> send(text, null, ShareImageHelper.saveBitmapToUri(ctx, drawLayout(ctx)))
            // Loading is asynchronous: send runs later, from loadImage's callback, with a null
            // image when loading fails.
            withImage && imageUri != null -> loadImage(ctx, imageUri) { image -> send(text, null, image) }
            else -> send(text, null, null)
        }
    }

    fun shareText(text: String?) = send(text, null, null)

    fun shareOthers(text: String?) = share(text)

    fun shareViaOtherApps(text: String?) = share(text)

    /**
     * Goes straight to WhatsApp with the text alone, whatever image the helper was built with.
     */
    fun shareWhatsapp(text: String?, promoId: Int, source: String?) = send(text, WHATSAPP, null)

    fun shareOnWhatsApp(text: String?, cashbackAmount: Int, source: String?) = send(text, WHATSAPP, null)

    fun shareMessenger(text: String?) = send(text, MESSENGER, null)

    fun shareOnMessenger(text: String?) = send(text, MESSENGER, null)

    /** Facebook takes a link, not a text: the link is shared, with the text as its subject. */
    fun shareFacebook(activity: Activity?, text: String?, link: String?) = shareOnFacebook(activity, text, link)

    fun shareOnFacebook(activity: Activity?, text: String?, link: String?) {
        // The activity, when given, launches the intent; a null link shares the text in its place.
        val ctx = activity ?: context ?: return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, text)
            putExtra(Intent.EXTRA_TEXT, link ?: text)
            setPackage(FACEBOOK)
        }
        start(ctx, intent, text)
    }

    private fun send(text: String?, appPackage: String?, image: Uri?) {
        val ctx = context ?: return
        val intent = Intent(Intent.ACTION_SEND).apply {
            // A null text is sent as an empty string.
            putExtra(Intent.EXTRA_TEXT, text.orEmpty())
            if (image != null) {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, image)
                // The grant lets the receiving app read the image Uri.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                type = "text/plain"
            }
            if (appPackage != null) setPackage(appPackage)
        }
        start(ctx, intent, text)
    }

    /** Opens the app; when it is not installed, the chooser offers the other apps. */
    private fun start(ctx: Context, intent: Intent, text: String?) {
        val launch = if (intent.`package` == null) Intent.createChooser(intent, null) else intent
        // Starting an activity from a context that is not an Activity needs a new task.
        if (ctx !is Activity) launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            ctx.startActivity(launch)
        } catch (e: ActivityNotFoundException) {
            // Clearing the package sends the retry through the chooser; that call has no package,
            // so a second failure ends here without another retry.
            if (intent.`package` != null) {
                intent.setPackage(null)
                start(ctx, intent, text)
            }
        }
    }

    private fun loadImage(ctx: Context, uri: Uri, onReady: (Uri?) -> Unit) {
        // The text is shared once: with the image when it loads, without it when it fails.
        Glide.with(ctx).asBitmap().load(uri).into(object : CustomTarget<Bitmap>() {
            // onLoadCleared can still arrive after onResourceReady or onLoadFailed, and this flag
            // keeps the text from being sent twice.
            private var shared = false

            private fun finish(image: Uri?) {
                if (shared) return
                shared = true
                onReady(image)
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                finish(ShareImageHelper.saveBitmapToUri(ctx, resource))
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                finish(null)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                finish(null)
            }
        })
    }

    /** Draws the layout at the screen's width and its own height. */
    private fun drawLayout(ctx: Context): Bitmap {
        val view = LayoutInflater.from(ctx).inflate(layoutRes, null, false)
        val width = ctx.resources.displayMetrics.widthPixels
        // The width is fixed to the screen's and the height is left unspecified, so the view
        // measures to its full content height.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // createBitmap rejects a zero size, so an empty layout measured as, say, 1080 by 0 becomes
        // a 1080 by 1 bitmap.
        val bitmap = Bitmap.createBitmap(view.measuredWidth.coerceAtLeast(1), view.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Package names that pin the intent to one app.
     */
    private companion object {
        const val WHATSAPP = "com.whatsapp"
        const val FACEBOOK = "com.facebook.katana"
        const val MESSENGER = "com.facebook.orca"
    }
}
