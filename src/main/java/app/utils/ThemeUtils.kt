package app.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * Values of the current theme's attributes: a colour, the resource an attribute points to (a
 * drawable, a background, an icon), or a colour as "#RRGGBB" for HTML. An attribute the theme
 * does not set, or a missing context, gives 0 (black for colours).
 */
object ThemeUtils {

    @ColorInt
    @JvmStatic
    fun getThemeColor(context: Context?, @AttrRes attr: Int): Int {
        if (context == null) return 0
        val value = resolve(context, attr)
        // A colour attribute may point to a colour resource (or colour state list) instead of
        // holding the colour itself.
        return if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            value.data
        } else if (value.resourceId != 0) {
            ContextCompat.getColor(context, value.resourceId)
        } else {
            value.data
        }
    }

    @JvmStatic
    fun getColorFromAttr(context: Context?, @AttrRes attr: Int): Int = getThemeColor(context, attr)

    @JvmStatic
    fun resolveColor(context: Context?, @AttrRes attr: Int): Int = getThemeColor(context, attr)

    @JvmStatic
    fun getThemeAttrColor(context: Context?, @AttrRes attr: Int): Int = getThemeColor(context, attr)

    @JvmStatic
    fun getAttrColor(context: Context?, @AttrRes attr: Int): Int = getThemeColor(context, attr)

    @JvmStatic
    fun resolveThemeAttribute(context: Context?, @AttrRes attr: Int): Int = getThemeColor(context, attr)

    @JvmStatic
    fun resolveColorAttribute(context: Context?, @AttrRes attr: Int): Int = getThemeColor(context, attr)

    @JvmStatic
    fun resolveColorAttr(context: Context?, @AttrRes attr: Int): Int = getThemeColor(context, attr)

    @JvmStatic
    fun getColorAttr(context: Context?, @AttrRes attr: Int): Int = getThemeColor(context, attr)

    /**
     * The id of the resource the attribute points to, e.g. the drawable of an icon attribute.
     */
    @JvmStatic
    fun resolveAttr(context: Context?, @AttrRes attr: Int): Int =
        if (context == null) 0 else resolve(context, attr).resourceId

    @JvmStatic
    fun getAttrResId(context: Context?, @AttrRes attr: Int): Int = resolveAttr(context, attr)

    @JvmStatic
    fun getAttrResourceId(context: Context?, @AttrRes attr: Int): Int = resolveAttr(context, attr)

    @JvmStatic
    fun getResourceIdFromAttr(context: Context?, @AttrRes attr: Int): Int = resolveAttr(context, attr)

    @JvmStatic
    fun getResIdFromAttr(context: Context?, @AttrRes attr: Int): Int = resolveAttr(context, attr)

    @JvmStatic
    fun getResIdFromAttribute(context: Context?, @AttrRes attr: Int): Int = resolveAttr(context, attr)

    @JvmStatic
    fun resolveResourceId(context: Context?, @AttrRes attr: Int): Int = resolveAttr(context, attr)

    @JvmStatic
    fun resolveAttrResId(context: Context?, @AttrRes attr: Int): Int = resolveAttr(context, attr)

    @JvmStatic
    fun resolveAttribute(context: Context?, @AttrRes attr: Int): Int = resolveAttr(context, attr)

    @JvmStatic
    fun getThemeAttr(context: Context?, @AttrRes attr: Int): Int = resolveAttr(context, attr)

    @JvmStatic
    fun getThemeIconResource(context: Context?, @AttrRes attr: Int): Int = resolveAttr(context, attr)

    @JvmStatic
    fun getBackgroundDrawableRes(context: Context?, @AttrRes attr: Int): Int = resolveAttr(context, attr)

    /**
     * The theme colour as "#RRGGBB" (alpha dropped), for colours written into HTML.
     */
    @JvmStatic
    fun getColorRGBHexFromTheme(context: Context?, @AttrRes attr: Int): String {
        return String.format("#%06X", 0xFFFFFF and getThemeColor(context, attr))
    }

    @JvmStatic
    fun getColorHexString(context: Context?, @AttrRes attr: Int): String = getColorRGBHexFromTheme(context, attr)

    @JvmStatic
    fun getColorHex(context: Context?, @AttrRes attr: Int): String = getColorRGBHexFromTheme(context, attr)

    private fun resolve(context: Context, @AttrRes attr: Int): TypedValue {
        val value = TypedValue()
        // References are followed to the final value; a missing attribute leaves all zeros.
        context.theme.resolveAttribute(attr, value, true)
        return value
    }
}
