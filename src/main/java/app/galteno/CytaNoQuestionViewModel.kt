package app.galteno

import android.webkit.JavascriptInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionState
import com.dornerio.tbapp.models.utils.CytaNoQuestionUtil

/**
 * One practice question page: holds the question shown at questionIndex and takes the web view's
 * callbacks. The script calls in off the main thread, so everything it reports is posted.
 * stateLiveData carries the solution vote as "1" (liked), "-1" (disliked) or "0" (neither).
 */
class CytaNoQuestionViewModel(val questionIndex: Int) : ViewModel(), QuestionPages {

    private val questionUtil = CytaNoQuestionUtil()
    private var question: CytaNoQuestion? = null

    /** The question set by setCytaNoQuestion; reading it before then throws. */
    val cytaNoQuestion: CytaNoQuestion
        get() = question!!

    val questionLiveData = MutableLiveData<CytaNoQuestion?>()
    val stateLiveData = MutableLiveData<String>()
    val imageClickedLiveData = MutableLiveData<Int>()
    val reportQuestionLiveData = MutableLiveData<Int>()
    val askAFriendLiveData = MutableLiveData<Int>()
    val stopParentScrollLiveData = MutableLiveData<Unit>()

    fun setCytaNoQuestion(cytaNoQuestion: CytaNoQuestion) {
        question = cytaNoQuestion
    }

    /** The question is shown in this language from its next render on. */
    fun setLanguage(language: String?) {
        question?.showQuestionInEnglish?.value = language
    }

    @JavascriptInterface
    override fun onLikeSolution(questionId: String?) {
        stateLiveData.postValue("1")
    }

    @JavascriptInterface
    override fun onDislikeSolution(questionId: String?) {
        stateLiveData.postValue("-1")
    }

    @JavascriptInterface
    override fun onInactiveLikeDislikeSolution(questionId: String?) {
        stateLiveData.postValue("0")
    }

    @JavascriptInterface
    override fun setBookmark(index: Int, isBookmarked: Boolean) {
        question?.isBookmarked = isBookmarked
    }

    @JavascriptInterface
    override fun reportQuestion(index: Int) {
        reportQuestionLiveData.postValue(index)
    }

    @JavascriptInterface
    override fun askAFriend(index: Int) {
        askAFriendLiveData.postValue(index)
    }

    @JavascriptInterface
    override fun onAnsweredCorrect(index: Int, answer: String?) {
        recordAnswer(answer, CytaNoQuestionState.CORRECT)
    }

    @JavascriptInterface
    override fun onAnsweredWrong(index: Int, answer: String?) {
        recordAnswer(answer, CytaNoQuestionState.WRONG)
    }

    /** An answer the page did not grade keeps the question's state as it was. */
    @JavascriptInterface
    override fun onAnswered(index: Int, answer: String?) {
        recordAnswer(answer, null)
    }

    @JavascriptInterface
    override fun onImageClicked(index: Int) {
        imageClickedLiveData.postValue(index)
    }

    @JavascriptInterface
    override fun stopParentScroll() {
        stopParentScrollLiveData.postValue(Unit)
    }

    /**
     * Stores the marked option on the question's response, which keeps the attempt's time, marks
     * it attempted and graded, and posts the question.
     */
    private fun recordAnswer(answer: String?, state: CytaNoQuestionState?) {
        val current = question ?: return
        questionUtil.setCurrentTime(current)
        current.response?.mo = answer
        current.isQuestionAttempted = true
        if (state != null) current.cytaNoQuestionState = state
        questionLiveData.postValue(current)
    }
}
