/*
 * Records video start and stop times per course through the repo and sends lesson progress. The
 * send tries the repo's suspend call first and, on any exception, falls back to an Rx request that
 * runs on the io scheduler and delivers its result on the main thread. Either successful path
 * clears the repo's stored timestamps, while a failed Rx request leaves them in place.
 */
package app.galbelix

import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.repo.repositories.GalbeLixRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AppHolder

class GalbeLixViewModel(
    private val galbeLixRepo: GalbeLixRepo
) : ViewModel() {

    private fun postProgress(
        classId: String,
        moduleId: String,
        lessonId: String,
        parentId: String,
        parentType: String
    ) {
        // The safe calls skip sending when the repo returns null, and the returned subscription is
        // not kept anywhere.
        galbeLixRepo.saveProgressAsync(classId, moduleId, lessonId, parentId, parentType)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ result -> onProgressPosted(result) },
                { error -> onPostError(error) })
    }

    private fun onProgressPosted(result: Boolean) {
        // Timestamps are cleared whatever the Boolean result is, true or false.
        galbeLixRepo.clearTimestamps()
    }

    private fun onPostError(error: Throwable) {
        // Do not do anything
    }

    fun saveStartTime(courseId: Long?) {
        galbeLixRepo.onVideoStart(courseId)
    }

    fun saveEndTime(courseId: Long?) {
        galbeLixRepo.onVideoStop(courseId)
    }

    fun postGalbeLix(
        classId: String,
        moduleId: String,
        lessonId: String,
        parentId: String,
        parentType: String
    ) {
        // GlobalScope ties this work to no lifecycle, so it keeps running after this ViewModel is
        // cleared.
        GlobalScope.launch {
            try {
                galbeLixRepo.postGalbeLix(classId, moduleId, lessonId, parentId, parentType)
                // Reached only when postGalbeLix returns without throwing, so a failed call keeps
                // the timestamps for the fallback request.
                galbeLixRepo.clearTimestamps()
            } catch (e: Exception) {
                e.printStackTrace()
                // Fall back to the Rx request when the suspend call fails
                postProgress(classId, moduleId, lessonId, parentId, parentType)
                AppHolder.resetLegacy()
            }
        }
    }
}
