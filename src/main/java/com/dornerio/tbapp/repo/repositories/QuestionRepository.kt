/*
 * Serves one day's current affairs questions in one language as LiveData of Resource. It does this
 * by giving NetworkBoundResource four hooks: read the stored questions for the date, decide
 * whether to fetch, request the questions from CurrentAffairApi2, and store the reply. A fetch
 * happens when nothing is stored or when any stored question lacks the language's text. Each
 * stored QuestionData holds an en and an hn QuestionText; a reply fills only the requested
 * language and leaves the other as empty strings. Saving tries one bulk insert and falls back to
 * updating each question's language fields on a constraint clash. Only VAL_LANGUAGE_EN and
 * VAL_LANGUAGE_HN produce stored data.
 */
package com.dornerio.tbapp.repo.repositories

import android.database.sqlite.SQLiteConstraintException
import androidx.lifecycle.LiveData
import app.network.api.CurrentAffairApi2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.database.AppDatabase
import com.dornerio.tbapp.database.QuestionData
import com.dornerio.tbapp.models.currentAffair.Question
import com.dornerio.tbapp.network.ApiResponse
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.network.Resource
import dao.QuestionDao
import entity.QuestionText
import util.Constants.VAL_LANGUAGE_EN
import util.Constants.VAL_LANGUAGE_HN

class QuestionRepository : BaseRepository() {

    /**
     * Passed as the AppExecutors of every resource that getQuestions builds.
     */
    private val resultTracker = AppExecutors()

    private val quizService: CurrentAffairApi2 = retrofit.create(CurrentAffairApi2::class.java)
    /**
     * Comes from the AppDatabase singleton and is shared by every resource this repository
     * creates.
     */
    private var questionDao: QuestionDao = AppDatabase.getInstance().questionDao()

    /**
     * Each call builds a new resource for its own date and language.
     */
    fun getQuestions(date: String, language: String): LiveData<Resource<List<QuestionData>>> {
        return questionsNetworkBoundResource(language, date, resultTracker).asLiveData()
    }

    // An object rather than a class with constructor properties: the base constructor already
    // calls loadFromDb, and the captured date and language are set before it runs.
    private fun questionsNetworkBoundResource(language: String, date: String, appExecutors: AppExecutors) =
        object : NetworkBoundResource<List<QuestionData>, List<Question>>(appExecutors) {
        // Used when the bulk insert hits questions that are already stored
        private fun saveQuestionsIndividually(questionDataList: ArrayList<QuestionData>) {
            // Updates by _id and passes only the requested language's co, value, options and
            // solution. For any other language, the loop does nothing.
            for (questionData in questionDataList) {
                if (language == VAL_LANGUAGE_HN)
                    questionDao.updateQuestion(
                        questionData._id,
                        questionData.hn.co,
                        questionData.hn.value,
                        questionData.hn.options,
                        questionData.hn.solution
                    )
                else if (language == VAL_LANGUAGE_EN)
                    questionDao.updateQuestion(
                        questionData._id,
                        questionData.en.co,
                        questionData.en.value,
                        questionData.en.options,
                        questionData.en.solution
                    )

            }
        }

        // Each question is mapped on its own. If mapping throws, for example when sol is an empty
        // list and index 0 is read, the exception goes to Crashlytics and only that question is
        // left out; the rest are still saved.
        override fun saveCallResult(item: List<Question>) {
            val questionDataList = ArrayList<QuestionData>()
            for (question in item) {
                try {

                    // The stored solution is the value of the first sol entry, or an empty string
                    // when sol is null.
                    val questionData = if (language == VAL_LANGUAGE_EN) {
                        QuestionData(
                            question._id,
                            QuestionText(
                                question.en.co,
                                question.en.value,
                                question.getOptionsString(VAL_LANGUAGE_EN),
                                if (question.en.sol != null) question.en.sol[0].value else ""
                            ),
                            QuestionText("", "", "", ""),
                            question.servesOn
                        )
                    } else if (language == VAL_LANGUAGE_HN) {
                        QuestionData(
                            question._id,
                            QuestionText("", "", "", ""),
                            QuestionText(
                                question.hn.co,
                                question.hn.value,
                                question.getOptionsString(VAL_LANGUAGE_HN),
                                if (question.hn.sol != null) question.hn.sol[0].value else ""
                            ),
                            question.servesOn
                        )
                    } else continue

                    questionDataList.add(questionData)
                } catch (exception: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(exception)
                }
            }

            try {
                questionDao.insertQuestions(questionDataList)
            } catch (e: SQLiteConstraintException) {
                // Falls back to per-question updates, so stored rows get the new language text
                // filled in rather than being inserted twice.
                saveQuestionsIndividually(questionDataList)
            }
        }

        override fun shouldFetch(data: List<QuestionData>?): Boolean {
            var shouldFetch = false
            // Null or empty data always fetches. With stored data and a language other than EN or
            // HN, nothing is fetched. For EN, [filled, empty] and [empty, filled] both fetch.
            if (!data.isNullOrEmpty()) {
                // Any stored question without the language text means it still has to be fetched
                for (questionData in data) {
                    // There is no break, so the loop visits every stored question even after the
                    // result has become true, which it then keeps.
                    shouldFetch = shouldFetch ||
                        (language == VAL_LANGUAGE_EN && questionData.en.value == "") ||
                        (language == VAL_LANGUAGE_HN && questionData.hn.value == "")
                }
            } else shouldFetch = true

            return shouldFetch
        }

        override fun createCall(): LiveData<ApiResponse<List<Question>>> {
            // The date goes to the API as given, while loadFromDb looks it up in a different form.
            return quizService.getCurrentAffairQuestions(date, language)
        }

        override fun loadFromDb(): LiveData<List<QuestionData>> {
            // Every slash in the date becomes a dash before the lookup; for example, a/b/c is
            // looked up as a-b-c.
            return questionDao.getQuestionsByDate(date.replace("/", "-"))
        }

    }
}
