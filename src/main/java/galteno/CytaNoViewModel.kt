/*
 * Runs the network requests of a CytaNo practice screen and publishes each outcome as a
 * RequestResult in its own LiveData slot for the screen to observe. Coroutine calls on
 * viewModelScope load module details and post lesson progress, while RxJava chains post answered
 * questions and module completion, running on the io scheduler and delivering on the main thread.
 * Posted questions collect in a shared queue that every post sends in full and that a successful
 * response trims. Subscriptions from the question posts are held in a CompositeDisposable that
 * onCleared clears.
 */
package galteno

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.Response
import com.dornerio.tbapp.models.course.postCytaNoQuestions.PostCytaNoQuestionsResponse
import com.dornerio.tbapp.models.course.postModuleCompletion.PostModuleCompletionResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CytaNoRepo
import kotlinx.coroutines.launch
import app.live.lesson.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CytaNoViewModel(context: Context,cytaNoRepo: CytaNoRepo)
    : ViewModel() {



    private val repo = cytaNoRepo

    /**
     * Each request kind writes Loading, Success or Error into its own slot, so a screen watching
     * one slot never sees outcomes of another request.
     */
    private var completeResult = MutableLiveData<RequestResult<Any>>()

    private var incompleteResult = MutableLiveData<RequestResult<Any>>()

    private val pendingResult = MutableLiveData<RequestResult<Any>>()

    private val disposables = CompositeDisposable()


    /**
     * Queue of questions to submit: each post appends one and sends the whole list, and a
     * successful response removes those whose ids it returns, so unreturned questions go out again
     * with the next post.
     */
    private var practiceQuestions = ArrayList<CytaNoQuestion>()

    private var practiceResult = MutableLiveData<RequestResult<Any>>()

    private val resultEvent = SingleLiveEvent<RequestResult<Any>>()

    private val moduleUpdateResult = MutableLiveData<RequestResult<Any>>()

    private val entityDetailsResult = MutableLiveData<RequestResult<Any>>()

    private val statusResult = MutableLiveData<RequestResult<Any>>()

    private val courseModuleResult = MutableLiveData<CourseModuleResponse>()

    private fun postPracticeFailure(throwable: Throwable) {
        practiceResult.value = RequestResult.Error(throwable)
    }


    /**
     * A null questionsResponses leaves the queue untouched; Success is posted either way.
     */
    private fun postPracticeSuccess(response: PostCytaNoQuestionsResponse) {
        val answeredResponses = response.questionsResponses
        answeredResponses?.let {
            removeAnsweredQuestions(it, practiceQuestions)
        }
        this.practiceResult.setValue(RequestResult.Success(response))
    }


    private fun completeModuleFailure(throwable: Throwable) {
        throwable.printStackTrace()
        this.completeResult.value = RequestResult.Error(throwable)
    }


    private fun completeModuleSuccess(response: PostModuleCompletionResponse) {
        this.completeResult.value = RequestResult.Success(response)
    }

    private fun incompleteModuleFailure(throwable: Throwable) {
        throwable.printStackTrace()
        this.incompleteResult.value = RequestResult.Error(throwable)
    }

    private fun incompleteModuleSuccess(response: PostModuleCompletionResponse) {
        this.incompleteResult.value = RequestResult.Success(response)
    }

    /**
     * An exception leaves courseModuleResult unchanged, so observers get a value only when the
     * load succeeds; the lesson id is passed as an empty string.
     */
    fun loadCourseEntityInfo(moduleId: String, courseId: String, projection: String) {
        viewModelScope.launch {
            try {
                val response = repo.getNextModuleForMasterclass(moduleId, courseId, projection, "")
                courseModuleResult.value = response
            } catch (e: Exception) {

            }
        }
    }

    /**
     * getCourseModuleDetails returns this same LiveData.
     */
    fun getCourseModuleResult(): MutableLiveData<CourseModuleResponse> {
        return  this.courseModuleResult
    }

    fun getCytaNoRepo():CytaNoRepo{
        return repo
    }

    /**
     * Shares entityDetailsResult with loadNextActivityDetailsForNonCourse, so an observer cannot
     * tell which of the two calls produced a value.
     */
    fun loadEntityDetails(practiceId: String, courseId: String, projection: String, lessonId: String) {
        viewModelScope.launch {
            try {
                entityDetailsResult.value = RequestResult.Loading("loading")
                val response = repo.getNextModuleForMasterclass(practiceId, courseId, projection, lessonId)
                entityDetailsResult.value = RequestResult.Success(response)
            } catch (e: Exception) {
                entityDetailsResult.value = RequestResult.Error(e)
            }
        }
    }

    fun getEntityDetailsResult() = entityDetailsResult

    fun loadNextActivityDetailsForNonCourse(practiceId: String, lessonId: String, parentType: String, parentId: String) {
        viewModelScope.launch {
            try {
                entityDetailsResult.value = RequestResult.Loading("loading")
                val response = repo.getNextModuleForNonCourseLesson(practiceId, lessonId, parentType, parentId)
                entityDetailsResult.value = RequestResult.Success(response)
            } catch (e: Exception) {
                entityDetailsResult.value = RequestResult.Error(e)
            }
        }
    }


    /**
     * getResponseSubmitResult returns this same object.
     */
    fun getPracticeResult(): MutableLiveData<RequestResult<Any>> {
        return practiceResult
    }


    /**
     * getModuleProgressResult exposes this same moduleUpdateResult.
     */
    fun getModuleUpdateResult() = moduleUpdateResult

    fun getCompleteResult(): MutableLiveData<RequestResult<Any>> {
        return completeResult
    }


    /**
     * Removes from a copy so the loops never change the list they iterate; e.g. questions [q1, q2,
     * q3] with answers carrying q1 and q3 leave [q2].
     */
    private fun removeAnsweredQuestions(answeredResponses: ArrayList<Response>, questionList: ArrayList<CytaNoQuestion>) {
        val responses = ArrayList<CytaNoQuestion>()
        responses.addAll(questionList)

        for (answer in answeredResponses) {
            for (question in questionList) {
                val qId = question.id
                if (answer.qid == qId) {
                    responses.remove(question)
                }
            }
        }

        // Replaces the queue reference with the trimmed copy instead of changing the list passed
        // in.
        practiceQuestions = responses
    }


    fun postPracticeQuestion(cytaNoBundle: CytaNoBundle,
                             cytaNoQuestion: CytaNoQuestion, isTimerEnabled: Boolean) {
        // Appended before the request, so after a failure the question stays queued and is sent
        // again with the next post.
        practiceQuestions.add(cytaNoQuestion)
        practiceResult.value = RequestResult.Loading(Unit)
        // subscribeOn runs the request on the io scheduler and observeOn delivers on the main
        // thread, where setting LiveData.value is allowed; the Disposable is kept so onCleared can
        // dispose it.
        disposables.add(repo.postPracticeResponses(cytaNoBundle, practiceQuestions, isTimerEnabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> postPracticeSuccess(response) }, { throwable ->
                    postPracticeFailure(throwable)
                }))
    }

    /**
     * Same queue and result slot as postPracticeQuestion, but sent through
     * postLessonPracticeResponses with lesson and parent ids instead of a CytaNoBundle.
     */
    fun postNonCytaNoQuestion(lessonId: String, parentId: String, parentType: String, practiceId: String, isTimerEnabled: Boolean, cytaNoQuestion: CytaNoQuestion){
        practiceQuestions.add(cytaNoQuestion)
        practiceResult.value = RequestResult.Loading(Unit)
        disposables.add(repo.postLessonPracticeResponses(practiceId, parentId, parentType, lessonId, isTimerEnabled, practiceQuestions)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> postPracticeSuccess(response) }, { throwable ->
                    postPracticeFailure(throwable)
                }))
    }

    /**
     * No Loading value is set first, so observers of moduleUpdateResult see only Success or Error.
     */
    fun postLessonModuleProgress(status: String, lessonId: String, moduleId: String, parentId: String, parentType: String) {
        viewModelScope.launch {
            try {
                val result = repo.updateModule(status, lessonId, moduleId, parentId, parentType)
                moduleUpdateResult.value = RequestResult.Success(result)
            } catch (e: Exception) {
                moduleUpdateResult.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * retry(3) resubscribes up to three more times after an error before completeModuleFailure
     * runs; a null response reports nothing, and a null Observable from postModuleCompletion skips
     * the chain, leaving completeResult at Loading.
     */
    fun markModuleComplete(bundle: CytaNoBundle) {
        completeResult.value = RequestResult.Loading(Unit)
        repo.postModuleCompletion(bundle, "complete")
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.retry(3)
                ?.subscribe({ response -> response?.let { completeModuleSuccess(response) } }, { error -> completeModuleFailure(error) })
    }

    /**
     * Mirrors markModuleComplete with the status "incomplete", including the three retries and the
     * Loading value that stays when the call yields null.
     */
    fun markModuleIncomplete(bundle: CytaNoBundle) {
        incompleteResult.value = RequestResult.Loading(Unit)
        // The outcome is written to incompleteResult.
        repo.postModuleCompletion(bundle, "incomplete")
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.retry(3)
            ?.subscribe({ response -> response?.let { incompleteModuleSuccess(response) } }, { error -> incompleteModuleFailure(error) })
    }



    /** The outcome of postLessonModuleProgress. */
    fun getModuleProgressResult(): MutableLiveData<RequestResult<Any>> = moduleUpdateResult

    /** The outcome of posting the answered questions (postPracticeQuestion). */
    fun getResponseSubmitResult(): MutableLiveData<RequestResult<Any>> = practiceResult

    /** The module that loadCourseEntityInfo loads. */
    fun getCourseModuleDetails(): MutableLiveData<CourseModuleResponse> = courseModuleResult

    /**
     * Clearing disposes the question-post subscriptions still running, so their callbacks stop
     * setting LiveData once the ViewModel is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
