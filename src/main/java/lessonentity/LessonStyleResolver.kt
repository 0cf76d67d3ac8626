package lessonentity

import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.dornerio.tbapp.base_course.R

/**
 * Resolves the keys a lesson row's model carries to resources: styleId is already a style
 * resource, stringId names a string resource of the course module.
 */
object LessonStyleResolver {

    @StyleRes
    fun getStyle(styleId: Int): Int = styleId

    /** The string resource named stringId; 0 when no such string exists. */
    @StringRes
    fun getStringValue(stringId: String): Int =
        try {
            R.string::class.java.getField(stringId).getInt(null)
        } catch (e: ReflectiveOperationException) {
            0
        }
}
