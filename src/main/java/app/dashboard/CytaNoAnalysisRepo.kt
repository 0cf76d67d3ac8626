/*
 * Fetches a test-and-practice summary together with the stored user name, then turns them into a
 * list of display items attached to the caller's CytaNoResponses object. getAnalysis runs both
 * lookups on the I/O dispatcher and hands the results to attachAnalysis. attachAnalysis builds an
 * optional header, passes it to buildItemsList, and writes the analysis and summary data back into
 * the same object it received. The item order is fixed: the header if a name exists, then
 * your-answers, then stats, then a rating item when requested.
 */
package app.dashboard

import android.content.res.Resources
import app.network.api.CytaNoApi
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoAnalysis
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import com.dornerio.tbapp.models.course.cytaNoSummary.CytaNoSummaryResponse
import com.dornerio.tbapp.models.course.practice.viewTypes.CytaNoAnalysisHeaderViewType
import com.dornerio.tbapp.models.course.practice.viewTypes.CytaNoAnalysisStatsViewType
import com.dornerio.tbapp.models.course.practice.viewTypes.CytaNoAnalysisYourAnswersViewType
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.test.analysis.analysis.`TestAnalysisRecyclerAdapter$AnalysisSection` as AnalysisSection
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import rating.RatingSectionItem

class CytaNoAnalysisRepo(resources: Resources) : BaseRepository() {

    private val api = retrofit.create(CytaNoApi::class.java)

    /**
     * Fills cytaNoResponses with the summary data and a freshly built analysis item list.
     */
    suspend fun getAnalysis(
        testId: String,
        practiceId: String,
        cytaNoResponses: CytaNoResponses,
        hasToShowRating: Boolean
    ): CytaNoResponses = withContext(ioDispatcher) {

        // Both async blocks start before either is awaited, so the network call and the name
        // lookup run concurrently.
        val analysisResponse = async { api.getCytaNoSummary(testId, practiceId) }
        val userNameDeferred = async { MySharedPreferences.getName() }

        attachAnalysis(
            analysisResponse.await(),
            userNameDeferred.await(),
            cytaNoResponses,
            hasToShowRating
        )


    }

    private fun addRatingSection(
        itemsList: java.util.ArrayList<Any>,
        hasToShowRating: Boolean
    ) {
        // When this is false nothing is appended, so the list ends with the stats item.
        if (hasToShowRating) {
            itemsList.add(
                RatingSectionItem(
                    AnalysisSection.RATING,
                    14,
                    2
                )
            )
        }
    }

    private fun buildItemsList(
        headerViewType: CytaNoAnalysisHeaderViewType?,
        cytaNoResponses: CytaNoResponses,
        hasToShowRating: Boolean
    ): java.util.ArrayList<Any> {
        val list = arrayListOf<Any>()

        // With a null header, meaning there is no stored user name, the list starts with the
        // your-answers item instead.
        headerViewType?.also { list.add(it) }

        list.add(
            CytaNoAnalysisYourAnswersViewType(
                cytaNoResponses
            )
        )
        list.add(
            CytaNoAnalysisStatsViewType(
                cytaNoResponses
            )
        )
        addRatingSection(list, hasToShowRating)

        return list
    }

    private fun attachAnalysis(
        analysisResponse: CytaNoSummaryResponse,
        userName: String?,
        cytaNoResponses: CytaNoResponses,
        hasToShowRating: Boolean
    ): CytaNoResponses {

        // A null user name yields no header at all, even when the summary has marks.
        val headerViewType =
            userName?.let {
                CytaNoAnalysisHeaderViewType(
                    it,
                    analysisResponse.data.marks
                )
            }
        // The header is also stored on the summary data, so it stays reachable through
        // cytaNoSummaryData; a null overwrites any header set there before.
        analysisResponse.data.headerViewType = headerViewType

        val zensaVex = CytaNoAnalysis()
        zensaVex.itemsList = buildItemsList(
            headerViewType,
            cytaNoResponses,
            hasToShowRating
        )

        // The caller's object is changed in place, and the returned value is that same instance.
        cytaNoResponses.apply {
            cytaNoAnalysis = zensaVex
            cytaNoSummaryData = analysisResponse.data
        }

        return cytaNoResponses
    }

}
