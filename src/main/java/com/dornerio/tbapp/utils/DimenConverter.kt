package com.dornerio.tbapp.utils

import android.content.res.Resources

/**
 * Turns dp into pixels with the screen's density (the system resources, so no context is
 * needed), rounded to the nearest pixel. The item decorations size their offsets with it.
 */
object DimenConverter {

    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun toPx(dp: Int): Int = dpToPx(dp)

    fun dp(dp: Int): Int = dpToPx(dp)

    fun convert(dp: Int): Int = dpToPx(dp)
}
