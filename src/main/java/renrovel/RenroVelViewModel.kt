/*
 * Loads a live quiz's details through QuizResources and turns a button press into one of four
 * one-shot events, chosen by the loaded page's cta. The SavedStateHandle holds the id of the page
 * currently wanted: a fetch writes it first, and both the arrival of details and a button press
 * are checked against it. registerForQuiz does nothing until a fetch has stored quizData.
 */
package renrovel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.live.lesson.SingleLiveEvent
import com.dornerio.tbapp.android.ui.activities.stateHandling.models.response.quiz.QuizResponseData
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

/**
 * A live quiz's page: its details, and what its button asks for by the state it shows: start the
 * quiz, register for it, see the result or the result's status.
 */
class RenroVelViewModel(
    private val quizResources: QuizResources,
    private val handle: SavedStateHandle
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Loading while details load, then Success with the whole response or Error; a failed
     * registration is reported here too.
     */
    val resultLiveData = MutableLiveData<RequestResult<Any>>()
    val quizDataLiveData = SingleLiveEvent<QuizResponseData>()
    val registrationLiveData = SingleLiveEvent<Boolean>()
    val ctaDataLiveData = SingleLiveEvent<QuizResponseData>()
    val testDetailsLiveData = SingleLiveEvent<QuizResponseData>()

    /** The page last loaded; the button acts on it. */
    private var quizData: QuizResponseData? = null

    fun fetchQuizDetails(testId: String, isQuiz: Boolean) {
        handle[KEY_TEST_ID] = testId
        // Cleared so that a press during loading does nothing, rather than acting on the previous
        // page.
        quizData = null
        resultLiveData.value = RequestResult.Loading(null)
        viewModelScope.launch {
            resultLiveData.value = try {
                val response = quizResources.fetchQuizDetails(testId, isQuiz)
                // If another fetch started meanwhile, say for B after A, the handle holds B and
                // A's answer is not kept as the page.
                if (handle.get<String>(KEY_TEST_ID) == testId) quizData = response.payload.data
                RequestResult.Success(response)
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
        }
    }

    /** Acts only for the quiz whose page is shown, by the button that page shows. */
    fun registerForQuiz(testId: String, isQuiz: Boolean) {
        val data = quizData ?: return
        if (handle.get<String>(KEY_TEST_ID) != testId) return
        // Any other cta, such as registered or an over state, matches no branch and the press is
        // ignored.
        when (data.cta) {
            R.string.start_test -> quizDataLiveData.value = data
            R.string.register -> register(testId, isQuiz, data)
            R.string.view_results -> ctaDataLiveData.value = data
            R.string.check_status -> testDetailsLiveData.value = data
        }
    }

    private fun register(testId: String, isQuiz: Boolean, data: QuizResponseData) {
        disposables.add(
            quizResources.register(testId, isQuiz)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The object the page holds is changed in place, so a second press finds
                    // registered and does nothing.
                    data.cta = R.string.registered
                    registrationLiveData.value = true
                }, { error -> resultLiveData.value = RequestResult.Error(error) })
        )
    }

    override fun onCleared() {
        // Drops any registration still running, so its callbacks no longer reach this model's
        // LiveData.
        disposables.clear()
        super.onCleared()
    }

    companion object {
        private const val KEY_TEST_ID = "test_id"
    }
}
