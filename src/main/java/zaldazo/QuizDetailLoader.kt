package zaldazo

import android.content.Context
import com.dornerio.tbapp.ca_module.model.QuizDetail
import com.google.gson.Gson

/**
 * Reads the saved state of a day's current affairs quiz from the device, one JSON entry per
 * date in the preferences file "ca_quiz_details"; null when that day's quiz was never opened.
 */
class QuizDetailLoader(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getQuizDetail(date: String): QuizDetail? {
        val json = prefs.getString(key(date), null) ?: return null
        return try {
            Gson().fromJson(json, QuizDetail::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** Both date formats name the same day. */
    private fun key(date: String) = date.take(10).replace("/", "-")

    companion object {
        private const val PREFS_NAME = "ca_quiz_details"
    }
}
