/*
 * Helpers that load images into ImageViews through Glide and show HTML strings in a WebView.
 */
package app.course.module

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.webkit.WebView
import android.widget.ImageView
import app.utils.UiHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import imaging.ImageTransitions

fun loadImage(imageView: ImageView, image: String?) {

    if (image != null) {
        var imageUrl = image
        if (!imageUrl.startsWith("http")) {
            imageUrl = "https://$imageUrl"
        }

        Glide
                .with(imageView.context)
                .load(imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .transition(ImageTransitions.defaultTransition())
                .into(imageView)

        Log.d("glide", imageUrl)
    }
}

/**
 * Loads a drawable resource ID through Glide with the same transition but no circle crop.
 */
fun loadImageResource(imageView: ImageView, resource: Int) {
    Glide
            .with(imageView.context)
            .load(resource)
            .transition(ImageTransitions.defaultTransition())
            .into(imageView)
}

/**
 * Uses FROM_HTML_MODE_COMPACT on API 24 and above, and the single-argument Html.fromHtml on older
 * versions.
 */
private fun toSpanned(html: String): Spanned {
    val result: Spanned
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        result = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
    } else {
        result = Html.fromHtml(html)
    }
    return result
}

/**
 * Text containing "<" is passed on as raw markup; either way, the result is wrapped by
 * UiHelper.buildHtmlDocument and loaded as UTF-8 text/html with no history URL.
 */
fun loadHtml(it: WebView, s: String) {

    var html = s
    // Text without tags is still run through the HTML parser so entities decode, e.g. "a &amp; b"
    // becomes "a & b".
    if (!s.contains("<")) {
        html = toSpanned(s).toString()
    }
    Log.d("html before", s)

    it.loadDataWithBaseURL("", UiHelper.buildHtmlDocument(it.context, html), "text/html", "utf-8", null)
}
