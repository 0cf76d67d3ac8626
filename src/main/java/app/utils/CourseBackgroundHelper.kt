/*
 * Builds course card backgrounds. darkenColor darkens a color in HSL space. applyCourseBackground
 * loads a layered drawable, sets start and end gradient colors on the listed layers, and puts the
 * result on a view.
 */
package app.utils

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.dornerio.tbapp.resource_module.R

class CourseBackgroundHelper {

    companion object {
        /**
         * Converts to HSL, lowers the third (lightness) component by 0.2 clamped to 0..1, and
         * keeps hue and saturation; lightness 0.5 becomes 0.3, while 0.1 becomes 0, which gives
         * black.
         */
        fun darkenColor(color: Int): Int {
            val hsv = floatArrayOf(0f, 0f, 0f)
            ColorUtils.colorToHSL(color, hsv)
            println(hsv)
            val h = hsv[0]
            val s = hsv[1]
            val v = hsv[2]
            val p = .2f

            val newHSV =
                floatArrayOf(clamp(h, 0f, 360f), clamp(s, 0f, 1f), clamp(v - p, 0f, 1f))
            return ColorUtils.HSLToColor(newHSV)
        }

        fun clamp(value: Float, minValue: Float, maxValue: Float): Float {
            return when {
                value < minValue -> minValue
                value > maxValue -> maxValue
                else -> value
            }
        }


        fun applyCourseBackground(
            context: Context,
            view: View,
            startColor: Int,
            endColor: Int,
            idsArray: IntArray
        ) {
            val bgReference = ContextCompat.getDrawable(context, R.drawable.select_course_bg)
            // mutate gives this view its own drawable state, so recoloring layers does not change
            // other views that loaded the same resource.
            val bgDrawable = bgReference?.mutate()
            // nothing to apply if the background drawable could not be loaded
            if (bgDrawable == null) return
            (bgDrawable as? LayerDrawable)?.let { layerDrawable ->
                for (id in idsArray) {
                    (layerDrawable.findDrawableByLayerId(id) as? GradientDrawable)?.let {

                        // Ids that are missing or do not name a GradientDrawable layer are skipped
                        // silently.
                        it.colors = intArrayOf(
                            startColor,
                            endColor
                        )
                    }
                }
            }
            // A drawable that is not a LayerDrawable is set unchanged.
            view.background = bgDrawable
        }
    }
}
