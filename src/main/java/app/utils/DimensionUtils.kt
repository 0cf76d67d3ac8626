package app.utils

import android.content.res.Resources

/** Density-independent sizes to pixels, with the display's density. */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
