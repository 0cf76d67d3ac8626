/*
 * Holds the survey screen's state: it loads the survey list, keeps track of the user's answers and
 * posts them, publishing progress through LiveData. Loading and posting follow the same pattern on
 * viewModelScope: Loading first, then Success or Error with the caught exception. addAnswer must
 * register a question before updateAnswer can set its option. Every change re-emits the whole
 * answer list wrapped in SurveyAnswers.
 */
package app.scholarship.survey

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.scholarshipTest.survey.SurveyAnswers
import com.dornerio.tbapp.models.scholarshipTest.survey.SurveyAnswersItem
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

class ScholarshipSurveyViewModel constructor(private val resources: Resources): ViewModel() {


    private val repository = ScholarshipSurveyRepo(resources)

    val surveyResult = MutableLiveData<RequestResult<Any>>()
    val postResult = MutableLiveData<RequestResult<Any>>()
    val answersLiveData = MutableLiveData<Any>()

    /**
     * Entries keep the order of addAnswer calls, and nothing prevents duplicate qids.
     */
    private val answerItems = ArrayList<SurveyAnswersItem>()

    fun postScholarshipSurveyResponse(answers: ArrayList<SurveyAnswersItem>?, scholarshipId: String){
        viewModelScope.launch {
            try {
                // value is set directly, which needs the main thread; viewModelScope runs there,
                // while the repository moves the network call to ioDispatcher.
                postResult.value = RequestResult.Loading("Loading")
                repository.postScholarshipSurveyResponse(answers, scholarshipId)
                postResult.value = RequestResult.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                postResult.value = RequestResult.Error(e)
            }
        }
    }

    fun updateAnswer(qid: String, oid: String){
        answerItems.forEach {
            // This replaces the option list rather than adding to it, so each question keeps one
            // option. An unknown qid changes nothing but still re-emits, and duplicate entries for
            // one qid are all updated.
            it.takeIf { it.ffid == qid }?.run {
                this.mo = listOf(oid)
            }
        }
        answersLiveData.value = SurveyAnswers(answerItems)
    }

    fun addAnswer(qid: String){
        // The option list starts empty until updateAnswer fills it; calling this twice for one qid
        // adds a second entry.
        answerItems.add(SurveyAnswersItem(qid, listOf()))
        answersLiveData.value = SurveyAnswers(answerItems)
    }
    fun getScholarshipSurveyData() {
        viewModelScope.launch {
            try {
                surveyResult.value = RequestResult.Loading("Loading")
                val resp = repository.getScholarshipSurvey()
                // resp is the subtitle-first list built by the repository.
                surveyResult.value = RequestResult.Success(resp)
            } catch (e: Exception) {
                e.printStackTrace()
                surveyResult.value = RequestResult.Error(e)
            }
        }
    }
}
