/*
 * Fetches the scholarship survey from the network service and turns it into a flat list for
 * display, and sends the chosen answers back. Both calls run their network work on ioDispatcher.
 */
package app.scholarship.survey

import android.content.res.Resources
import app.network.api.ZennoNixService
import com.dornerio.tbapp.models.scholarshipTest.survey.Question
import com.dornerio.tbapp.models.scholarshipTest.survey.ScholarshipSurvey
import com.dornerio.tbapp.models.scholarshipTest.survey.ScholarshipSurveySubtitleItem
import com.dornerio.tbapp.models.scholarshipTest.survey.SurveyAnswersItem
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.resource_module.R
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ScholarshipSurveyRepo(resources: Resources) : BaseRepository() {

    private val service: ZennoNixService = retrofit.create(ZennoNixService::class.java)

    suspend fun getScholarshipSurvey(): List<Any> = withContext(ioDispatcher){
        // The fetch is awaited straight away, so any exception it throws is rethrown here to the
        // caller.
        val scholarshipSurveyResponse = async { service.fetchSurvey() }

        buildItems(scholarshipSurveyResponse.await())
    }

    suspend fun postScholarshipSurveyResponse(answers: ArrayList<SurveyAnswersItem>?, scholarshipId: String?) {
        withContext(
            ioDispatcher
        ) {
            // answers!! throws NullPointerException on a null list before any request is made; the
            // ViewModel catches this as an Error.
            service.postSurveyResponse(scholarshipId, answers!!)
        }
    }


    private fun buildItems(resp: ScholarshipSurvey) : List<Any>{
        var items = arrayListOf<Any>()

        // The subtitle always comes first, at index 0. If data or forms is null, the list holds
        // only this item; three forms give four items.
        items.add(ScholarshipSurveySubtitleItem(R.string.scholarship_survey_subtitle))

        resp.data?.forms?.forEach {
            items.add(Question(it.id,it.title, it.options, it.globalForType))
        }


        return items
    }
}
