/*
 * Drains ScholarshipChannel.channel, where each element pairs a possible Context with a parameter
 * object, and starts the screen that the parameter's runtime type maps to. The type checks are
 * independent ifs evaluated in order for every element. The intent extras read by the target
 * activities are filled here, including one value looked up through MySharedPreferences. The class
 * is shaped as a suspend lambda over CoroutineScope so it can serve as a coroutine body, but the
 * scope argument itself is not used.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity
import com.dornerio.tbapp.models.velviRa.VelviRaStartParams
import com.dornerio.tbapp.models.params.SyriLinActivityParams
import com.dornerio.tbapp.models.params.TestQuestionsActivityParams
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import com.dornerio.tbapp.bralara.landingScreen.ObreDexLandingActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import kotlinx.coroutines.CoroutineScope
import app.scholarship.ScholarshipChannel

/* Opens the screen that matches each request received on the scholarship module channel */
internal final class ScholarshipModuleChannelContinuation : suspend (CoroutineScope) -> Unit {

	/**
	 * Runs for as long as the channel yields elements, and each element is dispatched before the
	 * next one is taken.
	 */
	operator override suspend fun invoke(scope: CoroutineScope) {
		for (pair in ScholarshipChannel.channel) {
			// Safe cast: a first value that is not a Context becomes null, and every branch below
			// requires it to be non-null, so nothing is launched for that element.
			val contextOrActivity = pair.first as? Context
			val parsable = pair.second
			if (parsable is VelviRaStartParams && contextOrActivity != null) {
				VelviRaActivity.launcher.startWithParams(contextOrActivity, parsable)
			}
			if (parsable is TestPromoStartParams && contextOrActivity != null) {
				TestPromotionActivity.Companion.start(contextOrActivity, parsable)
			}
			if (parsable is SyriLinActivityParams && contextOrActivity != null) {
				val intent = Intent(contextOrActivity, ObreDexLandingActivity::class.java).apply {
					putExtra(
						"goal_id",
						parsable.goalId
					)
					putExtra(
						"goal_title",
						parsable.goalTitle
					)
					// REORDER_TO_FRONT brings an existing landing activity in the task to the
					// front instead of stacking a second copy of it.
					flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
				}
				contextOrActivity.startActivity(intent)
			}
			if (parsable is TestQuestionsActivityParams && contextOrActivity != null) {
				val intent = Intent(contextOrActivity, TestQuestionsActivity::class.java).apply {
					putExtra(
						"test_id",
						parsable.testId
					)
					putExtra(
						"show_instructions",
						parsable.showInstructions
					)
					putExtra(
						"show_test_data",
						parsable.test
					)
					putExtra(
						"category",
						parsable.category
					)
					// All the test-derived extras below use safe calls, so when
					// testSeriesSectionTest is null each of them is still written, with a null
					// value.
					val test = parsable.testSeriesSectionTest
					putExtra("test_name", test?.title)
					putExtra("target_name", test?.targetTitlesString)
					putExtra(
						"target_group_name",
						test?.targetGroupTitlesString
					)
					putExtra(
						"super_group_name",
						test?.superGroupTitlesString
					)
					putExtra("start_time", test?.startTime)
					putExtra("end_time", test?.endTime)
					putExtra("course_id", test?.courseId)
					putExtra("course_name", test?.courseName)
					putExtra(
						"is_scholarship",
						test?.isScholarship
					)
					putExtra("is_super", test?.isSuper)
					putExtra("goal_id", test?.goalId)
					putExtra(
						"goal_title",
						test?.goalTitle
					)
					// Only an isLive of exactly true sets the flag, so false, null or a null test
					// leave the "from" extra absent.
					var isLive = false
					if (test?.isLive == true) {
						isLive = true
					}
					if (isLive) {
						putExtra("from", "Live Test Banner")
					}
					// When no exam is selected, the fallback is an empty string, which is then
					// passed as the key to getLastAttemptedExam.
					val selectedExam = MySharedPreferences.getSelectedExam() ?: ""
					putExtra(
						"test_activity_spec_exam",
						MySharedPreferences.getLastAttemptedExam(selectedExam)
					)
				}
				contextOrActivity.startActivity(intent)
			}
		}
	}
}
