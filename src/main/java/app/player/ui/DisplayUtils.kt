package app.player.ui

import android.content.Context
import android.content.res.Resources

object DisplayUtils {

    /** The width of the screen in pixels. */
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** dp to pixels at the device's density, rounded. */
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
