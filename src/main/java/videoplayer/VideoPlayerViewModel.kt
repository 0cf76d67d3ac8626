/*
 * Exposes video player state to the UI through two LiveData streams: one carries the result of
 * loading video data for a bundle, the other carries Loading, then Success or Error, for entity
 * details. Completion notices go to lessonRepo, which takes either the class-module call or the
 * lesson-entity call depending on type. Watch time and position are forwarded to galbeLixRepo,
 * whose recorded timestamps are posted by postGalbeLix and cleared after a successful post or an
 * Rx save fallback. Work launched on viewModelScope is cancelled with the ViewModel, while
 * postGalbeLix runs on GlobalScope and is not.
 */
package videoplayer

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.video_module.videoPlayer.VideoPlayerBundle
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.IxbeVexModulesRepository
import com.dornerio.tbapp.repo.repositories.GalbeLixRepo
import com.dornerio.tbapp.repo.repositories.VideoPlayerRepo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VideoPlayerViewModel(private val repo: VideoPlayerRepo, private val lessonRepo: IxbeVexModulesRepository, application: Application) : AndroidViewModel(application){
    private val statusLiveData = MutableLiveData<RequestResult<Any>>()
    private val courseModuleLiveData =  MutableLiveData<RequestResult<CourseModuleResponse?>>()
    /**
     * The cast returns the same object typed as read-only LiveData, so observers through this
     * getter cannot set values.
     */
    fun getCourseModuleResult() = courseModuleLiveData as LiveData<RequestResult<CourseModuleResponse?>>
    fun getStatusLiveData() = statusLiveData

    /**
     * Created here rather than injected, so this one instance is shared by the watch-time, post,
     * save and clear calls below.
     */
    private val galbeLixRepo = GalbeLixRepo()

    /**
     * The online check runs before any request, and any exception from the repository becomes an
     * Error on statusLiveData instead of escaping the coroutine.
     */
    fun init(videoPlayerBundle: VideoPlayerBundle) {
        viewModelScope.launch {
            try {
                if (NetworkUtils.isOnline(getApplication())) {
                    initVideoPlayerData(videoPlayerBundle)
                } else {
                    statusLiveData.value = RequestResult.Error(Throwable("No internet connection"))
                }
            } catch (e: java.lang.Exception) {
                statusLiveData.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * viewModelScope runs on the main dispatcher, so assigning value directly after the suspend
     * call returns is valid.
     */
    private suspend fun initVideoPlayerData(bundle: VideoPlayerBundle) {
        val data = repo.getVideoData(data = bundle)
        statusLiveData.value = RequestResult.Success(data = data)
    }

    fun getEntityDetails(videoId: String, parentId: String, parentType: String, lessonId: String) {
         // Set synchronously before launching, so observers see Loading before any response
         // arrives.
         courseModuleLiveData.value = RequestResult.Loading(null)
        viewModelScope.launch {
            courseModuleLiveData.value = try {
                    val response = galbeLixRepo.getEntityDetails(videoId,parentId,parentType,lessonId)
                    // A null response and one with success false both map to Error.
                    if (response != null && response.success) {
                        RequestResult.Success(response)
                    } else {
                        RequestResult.Error(Exception(""))
                    }

                } catch (e: Exception) {
                    RequestResult.Error(e)
                }
            }
    }

    /**
     * moduleId must be non-null in both branches, and lessonId and type also in the second; a null
     * there throws, and the catch below ends the call with nothing reported.
     */
    fun notifyModuleCompletion(courseID: String, moduleId: String?, status: String,type: String?, lessonId: String?) {
        viewModelScope.launch {
            try {
                val studentId = lessonRepo.getStudentId()
                // Only the exact string "class" selects module completion; any other type,
                // including null, takes the lesson-entity branch.
                if(type == "class"){
                    lessonRepo.notifyModuleCompletionAsync(
                            courseId = courseID,
                            studentId = studentId,
                            completionStatus = status,
                            moduleId = moduleId!!
                    )
                } else {
                    // In the repository's order: lesson, status, module, parent id and parent
                    // type.
                    lessonRepo.notifyLessonEntityCompletion(
                            lessonId!!,
                            status,
                            moduleId!!,
                            courseID,
                            type!!
                    )
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Both nullable values are passed to galbeLixRepo unchanged.
     */
    fun updateWatchTime(newTime: Long?) {
        galbeLixRepo.onVideoStart(newTime)
    }

    fun updateVideoPosition(newPosition: Long?) {
        galbeLixRepo.onVideoStop(newPosition)
    }

    /**
     * Timestamps are cleared only after the post succeeds; if it throws, the Rx save is tried with
     * the same identifiers.
     */
    fun postGalbeLix(classId: String,moduleId: String,lessonId: String,parentId: String,parentType: String) {
        GlobalScope.launch {
            try {
                galbeLixRepo.postGalbeLix(classId, moduleId,lessonId,parentId,parentType)
                galbeLixRepo.clearTimestamps()
            } catch (e: Exception) {
                e.printStackTrace()
                subscribeModuleProgress(classId, moduleId,lessonId,parentId,parentType)
            }
        }
    }

    private fun subscribeModuleProgress(classId: String, moduleId: String,lessonId: String,parentId: String,parentType: String){
        // The save runs on the io scheduler and delivers on the main thread; success clears the
        // timestamps, while an error is ignored and leaves them in place.
        galbeLixRepo.saveProgressAsync(classId, moduleId,lessonId,parentId,parentType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProgressSubscribed, this::ignoreError)
    }

    /**
     * The emitted Boolean is not inspected, so any success emission clears the timestamps.
     */
    private fun onProgressSubscribed(b: Boolean?) {
        galbeLixRepo.clearTimestamps()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun ignoreError(e: Throwable?) {
        // No op
    }
}
