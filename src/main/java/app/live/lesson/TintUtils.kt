package app.live.lesson

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object TintUtils {

    /** Tints the drawable in place with the given colour resource; a null drawable is left alone. */
    fun tintDrawable(context: Context, drawable: Drawable?, @ColorRes colorRes: Int) {
        if (drawable == null) return
        DrawableCompat.setTint(DrawableCompat.wrap(drawable).mutate(), ContextCompat.getColor(context, colorRes))
    }

    /** Sets the view's padding, given in dp. */
    fun setPadding(context: Context?, view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        if (context == null || view == null) return
        val density = context.resources.displayMetrics.density
        view.setPadding((left * density).toInt(), (top * density).toInt(), (right * density).toInt(), (bottom * density).toInt())
    }
}
