/*
 * Each loader that takes an address runs it through getImageUrl before Glide sees it. The
 * overloads differ in three ways: what the request is tied to (the ImageView, a Context or an
 * Activity), whether caller RequestOptions are merged in, and how the placeholder and error
 * drawables are set. A null placeholder from Java callers becomes 0 before reaching the Context
 * overload.
 */
package app.toast

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.utils.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

/**
 * Loads server images into views with Glide. Addresses without a scheme ("//host/path") get
 * https (see ImageUtils.withHttpScheme); a placeholder of 0 means none.
 */
object ImageLoader {

    /**
     * getImageUrl and resolveUrl both return ImageUtils.withHttpScheme's result unchanged, so
     * either gives the same string for the same input.
     */
    @JvmStatic
    fun getImageUrl(url: String?): String = ImageUtils.withHttpScheme(url)

    @JvmStatic
    fun resolveUrl(url: String?): String = ImageUtils.withHttpScheme(url)

    @JvmStatic
    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)

    @JvmStatic
    @JvmOverloads
    fun load(imageView: ImageView, url: String?, placeHolder: Int = 0, requestOptions: RequestOptions? = null) {
        // Caller options are kept and the placeholder is layered on top of them. One resource id
        // serves as both the loading and the failure image; 0 leaves the options untouched.
        var options = requestOptions ?: RequestOptions()
        if (placeHolder != 0) options = options.placeholder(placeHolder).error(placeHolder)
        Glide.with(imageView).load(getImageUrl(url)).apply(options).into(imageView)
    }

    fun load(imageView: ImageView, icon: Drawable, requestOptions: RequestOptions? = null) {
        Glide.with(imageView).load(icon).apply(requestOptions ?: RequestOptions()).into(imageView)
    }

    @JvmStatic
    fun load(context: Context, imageView: ImageView, url: String?, placeHolder: Int) {
        var request = Glide.with(context).load(getImageUrl(url))
        // The placeholder is chained straight onto the request builder here rather than through
        // RequestOptions, with the same 0 check.
        if (placeHolder != 0) request = request.placeholder(placeHolder).error(placeHolder)
        request.into(imageView)
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) = load(imageView, url)

    @JvmStatic
    fun loadImage(context: Context, imageView: ImageView, url: String?, placeHolder: Int?) =
        load(context, imageView, url, placeHolder ?: 0)

    /** placeHolder shows while the image loads; error shows when it can't be loaded. */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, placeHolder: Int, error: Int) {
        Glide.with(imageView).load(getImageUrl(url)).placeholder(placeHolder).error(error).into(imageView)
    }

    /** PNG logos keep their transparency: no placeholder background is kept behind them. */
    @JvmStatic
    fun loadPng(context: Context, imageView: ImageView, url: String?, placeHolder: Int) {
        Glide.with(context).load(getImageUrl(url)).error(placeHolder).into(imageView)
    }

    @JvmStatic
    fun loadDefault(context: Context, resId: Int, imageView: ImageView) {
        Glide.with(context).load(resId).into(imageView)
    }

    /** The Java screens' entry. */
    object Companion {
        /**
         * The Activity serves as the Context for the four-argument load, so the request follows
         * that Activity.
         */
        @JvmStatic
        fun loadInto(activity: Activity, imageView: ImageView, url: String?, placeHolder: Int?) =
            load(activity, imageView, url, placeHolder ?: 0)
    }
}
