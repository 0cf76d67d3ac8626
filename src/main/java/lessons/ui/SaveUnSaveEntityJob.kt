/*
 * Saves or unsaves a lesson through the fragment's lesson view model, as isSaveRequest decides,
 * then shows a success or failure toast on the main thread.
 */
package lessons.ui

import android.util.Log
import app.utils.ToastUtils
import com.dornerio.tbapp.models.common.entity.SaveEntityRequest
import com.dornerio.tbapp.resource_module.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LessonFragment.saveUnSaveEntity(saveEntityRequest: SaveEntityRequest) {
    try {
        val message = if (saveEntityRequest.isSaveRequest) {
            getLessonViewModelOf().saveLesson(saveEntityRequest)
            getString(R.string.lesson_saved_success_text)
        } else {
            getLessonViewModelOf().unSaveLesson(saveEntityRequest)
            getString(R.string.you_removed_saved_lesson)
        }
        // The toast is switched to Dispatchers.Main because the caller may be on another
        // dispatcher.
        withContext(Dispatchers.Main) {
            ToastUtils.showToast(context, message)
        }
    } catch (e: Exception) {
        // An exception from either call lands here, and its message is shown in the toast.
        Log.d("SPEED", "saveUnSaveEntity: ${e.message}")

        withContext(Dispatchers.Main) {
            ToastUtils.showToast(context, "Something went wrong! ${e.message}")
        }
    }
}
