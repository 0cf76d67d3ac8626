/*
 * Turns each route on BaseTestSeriesModule.channel into the test-series screen its action names,
 * handling routes one at a time in the order they arrive. The loop suspends between routes, and
 * the function returns only when iteration over the channel ends. For each route the Context is
 * checked first, then the action picks a branch, and inside that branch the payload's type decides
 * whether anything opens. A payload of the wrong type, or an action no branch lists, opens
 * nothing. Exceptions from a launcher are not caught here, so they end the loop.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.dornerio.tbapp.android.ui.activities.exploreexams.ExploreExamsActivity
import com.dornerio.tbapp.android.ui.activities.search.SearchActivity
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.TestSeriesSectionsActivity
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity
import com.dornerio.tbapp.base_test_series.BaseTestSeriesModule
import com.dornerio.tbapp.models.testSeriesSections.models.LatestTestSeries
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams
import com.dornerio.tbapp.models.tests.startbundles.TestQuestionsActivityBundle
import com.dornerio.tbapp.scholarship_module.scholarshipTest.ScholarshipTestDetailActivity
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity

// Each route is (context, payload, action); the action picks the test-series screen to open.
suspend fun BaseTestSeriesChannelHandler() {
    for (route in BaseTestSeriesModule.channel) {
        // A sender that is not a Context, or a payload of another type than the action expects,
        // drops the route.
        val context = route.first as? Context ?: continue
        // Copied into a local val so the is checks below can smart-cast it, which a read of the
        // stdlib Triple's property would not allow.
        val payload = route.second
        when (route.third) {
            BaseTestSeriesModule.ACTIONS.START_TEST_SERIES_SECTION_ACTIVITY -> {
                // Branches are tried top to bottom and the first matching type wins. The two
                // TestSeries classes share a simple name, so they are written with their full
                // packages, and a payload of any other type opens nothing.
                when (payload) {
                    is TestSeriesSectionTest -> TestSeriesSectionsActivity.openFromTest(context, payload)
                    is LatestTestSeries -> TestSeriesSectionsActivity.openFromSeries(context, payload)
                    is com.dornerio.tbapp.models.livePanel.model.TestSeries ->
                        TestSeriesSectionsActivity.openFromLivePanel(context, payload)
                    // An unenrolled series' card (UnenrolledTestSeriesAdapter).
                    is com.dornerio.tbapp.models.testSeriesSections.models.TestSeries ->
                        TestSeriesSectionsActivity.openById(context, payload.details.id)
                }
            }
            // The string payload is handed on unchanged; a payload that is not a String opens
            // nothing.
            BaseTestSeriesModule.ACTIONS.START_TEST_ANALYSIS_ACTIVITY -> {
                (payload as? String)?.let { TestAnalysis2Activity.start(context, it) }
            }
            // This action and the next take the same payload type and differ only in which
            // TestNavigator call they make.
            BaseTestSeriesModule.ACTIONS.START_TEST_ATTEMPT_WITHOUT_PARENT_ID_ACTIVITY -> {
                (payload as? TestSeriesSectionTest)?.let { TestNavigator.launchAllQuizzes(context, it) }
            }
            BaseTestSeriesModule.ACTIONS.START_TEST_ATTEMPT_WITH_PARENT_ID_ACTIVITY -> {
                (payload as? TestSeriesSectionTest)?.let { TestNavigator.launchSearch(context, it) }
            }
            BaseTestSeriesModule.ACTIONS.START_TEST_PROMOTION_ACTIVITY -> {
                (payload as? TestPromoStartParams)?.let { TestPromotionActivity.start(context, it) }
            }
            BaseTestSeriesModule.ACTIONS.START_SECTION_TEST_VIEW_HOLDER -> {
                (payload as? TestQuestionsActivityBundle)?.let { TestNavigator.startFromBundle(context, it) }
            }
            BaseTestSeriesModule.ACTIONS.START_SCHOLARSHIP_DETAILS_ACTIVITY -> {
                (payload as? TestSeriesSectionTest)?.let {
                    // The same extras as a scholarship deep link, with this screen as the source.
                    val intent = Intent(context, ScholarshipTestDetailActivity::class.java)
                    // Extras are looked up by key, so these literal keys must match the ones the
                    // receiving screen reads.
                    intent.putExtra("scholarship_id", it.scholarshipId)
                    intent.putExtra("fromScreen", "testSeries")
                    context.startActivity(intent)
                }
            }
            // The as? String cast turns a payload that is not a String into null, and start
            // receives that null.
            BaseTestSeriesModule.ACTIONS.START_SEARCH_ACTIVITY -> {
                // The payload names the screen the search is opened from; "" when none.
                SearchActivity.start(context, payload as? String)
            }
            // The payload is ignored; the explore screen is started with the Context alone.
            BaseTestSeriesModule.ACTIONS.START_ADD_EXAMS_ACTIVITY -> {
                ExploreExamsActivity.start(context)
            }
        }
    }
}
