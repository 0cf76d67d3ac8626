package helpers

import android.content.Context
import android.widget.ImageView
import app.toast.ImageLoader
import app.utils.ThemeHelper
import com.dornerio.tbapp.analytics.ScreenTracker
import com.dornerio.tbapp.models.misc.Student
import com.dornerio.tbapp.prefs.MySharedPreferences

/**
 * The dashboard's helper for the signed-in student and the app's theme: hands a freshly read
 * student on to analytics as user properties, tells whether the dark theme is chosen or applied,
 * and loads the profile picture.
 */
class DimenConverter {

    /** Sets the student's id, language and paid state as analytics user properties. */
    fun convert(student: Student?) {
        if (student == null) return
        ScreenTracker.setUserProperty(PROPERTY_STUDENT_ID, student._id)
        ScreenTracker.setUserProperty(PROPERTY_LANGUAGE, student.tblang)
        ScreenTracker.setUserProperty(PROPERTY_PAID_USER, student.isPaidUser.toString())
    }

    /** Whether night mode is applied to the app now. */
    fun isDarkModeEnabled(): Boolean = ThemeHelper.isDarkTheme()

    /** Whether the student chose the dark theme (stored theme 1). */
    fun isDarkTheme(): Boolean = MySharedPreferences.getTheme() == DARK_THEME

    /** Loads the profile picture; a null placeholder means none. */
    object ProfileImageLoader {
        fun load(context: Context, imageView: ImageView, url: String?, placeHolder: Int?) {
            ImageLoader.loadImage(context, imageView, url, placeHolder)
        }
    }

    companion object {
        private const val DARK_THEME = 1
        private const val PROPERTY_STUDENT_ID = "student_id"
        private const val PROPERTY_LANGUAGE = "language"
        private const val PROPERTY_PAID_USER = "is_paid_user"

        @JvmField
        val INSTANCE = DimenConverter()

        @JvmField
        val imageLoader = ProfileImageLoader
    }
}
