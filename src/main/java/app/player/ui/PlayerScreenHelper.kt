package app.player.ui

import android.content.Context
import android.content.res.Configuration

/**
 * Sizes for the video player in portrait: the player is as wide as the screen and as tall as the
 * video's height-to-width ratio makes it.
 */
object PlayerScreenHelper {

    /** The screen width in pixels, which the portrait player takes. */
    fun orientation(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** Height over width of the video, e.g. 0.5625 for 16:9; 0 for a video without width. */
    fun aspectRatio(width: Int, height: Int): Float = if (width == 0) 0f else height.toFloat() / width

    fun getScreenWidth(context: Context): Int = orientation(context)

    /**
     * The course video screen's ratio: the first size over the second, as it passes them (its
     * 360 x 640 defaults, or a video's aspect height then width), e.g. 0.5625 for 16:9.
     */
    fun getAspectRatio(width: Int, height: Int): Float = aspectRatio(height, width)

    /** Whether the screen is in landscape now. */
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
