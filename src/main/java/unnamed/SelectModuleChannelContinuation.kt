/*
 * Consumes pairs from SelectModule.getChannel(), each holding a caller context and a parameter
 * object, and launches the course, module, test, quiz, notes, search or notification screen that
 * the parameter's runtime type selects. Each type check is a separate if, evaluated in order for
 * each element. When isModuleAvailable is false, several branches route to
 * ModuleStateHandlingActivity.startModule with a module kind such as "Notes" or "Quiz" instead of
 * the real screen. Except in the banner deeplink branch, the first value is cast with as, so it
 * must be a Context, or an Activity for module lists; the scope argument is unused.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.modulelist.ModuleListActivity
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.notification.NotificationActivity
import com.dornerio.tbapp.android.ui.activities.search.SearchActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.SelectBannerDeeplinkBundle
import com.dornerio.tbapp.models.bundles.LessonSubModuleClickedBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.params.CourseVideoActivityParams
import com.dornerio.tbapp.models.params.DailyQuizAnalysisActivityParams
import com.dornerio.tbapp.models.params.DailyQuizAttemptActivityParams
import com.dornerio.tbapp.models.params.EmptyActivityParams
import com.dornerio.tbapp.models.params.LessonExploreActivityParams
import com.dornerio.tbapp.models.params.IxbeVexNotesActivityParams
import com.dornerio.tbapp.models.params.IxbeVexVideosActivityParams
import com.dornerio.tbapp.models.params.ModuleListActivityParams
import com.dornerio.tbapp.models.params.ModuleStateHandlingActivityParams
import com.dornerio.tbapp.models.params.SearchActivityParams
import com.dornerio.tbapp.models.params.DalteViaActivityParams
import com.dornerio.tbapp.models.params.TestAnalysisActivityParams
import com.dornerio.tbapp.models.params.TestQuestionsActivityParams
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.select.selectCourseCurriculum.activity.SelectCourseCurriculumActivity
import com.dornerio.tbapp.bralara.ui.course.miveRo.DalteViaActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity
import de.greenrobot.event.EventBus
import kotlinx.coroutines.CoroutineScope
import app.course.navigation.LessonModuleLauncher
import app.selectmodule.SelectModule
import obredex.mivero.models.SuperSyllabus
import java.util.Date

/* Opens the screen that matches each request received on the select module channel */
internal final class SelectModuleChannelContinuation : suspend (CoroutineScope) -> Unit {

	/**
	 * Loops until the channel stops yielding, and each element is fully dispatched before the next
	 * one is taken.
	 */
	operator override suspend fun invoke(scope: CoroutineScope) {
		for (it in SelectModule.getChannel()) {
			val contextOrActivity = it.first
			val parsable = it.second
			// EmptyActivityParams carries no data and maps to the notification screen.
			if (parsable is EmptyActivityParams) {
				NotificationActivity.NotificationLauncher.start(contextOrActivity as Context)
			}
			if (parsable is PurchasedCourseBundle) {
				PurchasedCourseActivity.LAUNCHER.start(contextOrActivity as Context, parsable)
			}
			if (parsable is ModuleStateHandlingActivityParams) {
				ModuleStateHandlingActivity.Companion.start(
					contextOrActivity as Context,
					parsable.moduleType,
					parsable.moduleId,
					parsable.courseId,
				)
			}
			if (parsable is SuperSyllabus) {
				// Only the super path forwards goalId and goalTitle. The regular start takes the
				// course id, name and source, and passes isSuper by name.
				if (parsable.isSuper) {
					SelectCourseCurriculumActivity.Companion.startForSuper(
						contextOrActivity as Context,
						parsable.courseId,
						parsable.courseName,
						parsable.from,
						parsable.isSuper,
						parsable.goalId,
						parsable.goalTitle,
					)
				} else {
					SelectCourseCurriculumActivity.Companion.start(
						contextOrActivity as Context,
						parsable.courseId,
						parsable.courseName,
						parsable.from,
						isSuper = parsable.isSuper,
					)
				}
			}
			if (parsable is ModuleListActivityParams) {
				// The DalteVia flag is copied into the bundle before launching. A null bundle
				// skips that copy, but the !! below then throws, so callers must supply a bundle.
				if (parsable.isDalteVia) {
					parsable.moduleListBundle?.setDalteVia(parsable.isDalteVia)
					// Both module list launches cast to Activity rather than Context, so a plain
					// Context in the pair throws ClassCastException here.
					ModuleListActivity.Companion.startForResultForSuper(
						contextOrActivity as Activity,
						parsable.moduleListBundle!!,
						parsable.purchasedCourseSectionBundle,
						isDalteVia = parsable.isDalteVia,
						goalId = parsable.goalId,
						goalTitle = parsable.goalTitle,
					)
				} else {
					ModuleListActivity.Companion.startForResult(
						contextOrActivity as Activity,
						parsable.moduleListBundle!!,
						parsable.purchasedCourseSectionBundle,
						parsable.isSkillCourse,
					)
				}
			}
			if (parsable is IxbeVexVideosActivityParams) {
				// Videos params reuse the course video launcher with every optional positional
				// argument left null, carrying only the course, the module, and the skill and
				// DalteVia flags.
				CourseVideoActivity.Companion.start(
					contextOrActivity as Context,
					parsable.courseId,
					parsable.moduleId,
					false,
					null,
					null,
					null,
					null,
					null,
					isSkillCourse = parsable.isSkillCourse,
					isDalteVia = parsable.isDalteVia,
				)
			}
			if (parsable is IxbeVexNotesActivityParams) {
				if (parsable.isModuleAvailable) {
					IxbeVexNotesActivity.Companion.start(
						contextOrActivity as Context,
						parsable.moduleId,
						parsable.moduleName,
						parsable.courseName,
						parsable.courseId,
					)
				} else {
					// Unavailable notes open the state-handling screen tagged "Notes" with the
					// course id and with all trailing options set to null.
					ModuleStateHandlingActivity.Companion.startModule(
						contextOrActivity as Context,
						"Notes",
						parsable.moduleId,
						parsable.courseId,
						null,
						null,
						null,
						null,
					)
				}
			}
			if (parsable is TestAnalysisActivityParams) {
				TestAnalysis2Activity.Companion.start(
					contextOrActivity as Context,
					parsable.moduleId,
				)
			}
			if (parsable is TestQuestionsActivityParams) {
				if (parsable.isModuleAvailable) {
					// The test id extra carries the module id, and the screen name is sent as
					// "from".
					val intent = Intent(contextOrActivity as Context, TestQuestionsActivity::class.java)
					intent.putExtra("test_id", parsable.moduleId)
					intent.putExtra("course_id", parsable.courseId)
					intent.putExtra("from", parsable.screenName)
					intent.putExtra(
						"is_from_premium_course",
						parsable.isFromPremiumCourse,
					)
					contextOrActivity.startActivity(intent)
				} else {
					ModuleStateHandlingActivity.Companion.startModule(
						contextOrActivity as Context,
						"Test",
						parsable.moduleId,
						parsable.courseId,
						null,
						null,
						null,
						null,
					)
				}
			}
			if (parsable is DailyQuizAnalysisActivityParams) {
				// Quiz analysis is shown through the test promotion screen. The params are rebuilt
				// as a TestPromoStartParams stamped with the current time from Date() and the type
				// "QUIZ", and instanceFrom is the only non-null optional argument forwarded to
				// startForQuiz.
				val testPromoStartParams = TestPromoStartParams(
					parsable.moduleId,
					-1,
					true,
					Date(),
					"QUIZ",
					parsable.courseId,
					parsable.moduleName,
					false,
				)
				TestPromotionActivity.Companion.startForQuiz(
					contextOrActivity as Context,
					testPromoStartParams,
					null,
					null,
					parsable.instanceFrom,
					null,
					null,
				)
			}
			if (parsable is TestPromoStartParams) {
				TestPromotionActivity.Companion.start(contextOrActivity as Context, parsable)
			}
			if (parsable is DailyQuizAttemptActivityParams) {
				if (parsable.isModuleAvailable) {
					// An available quiz goes straight to TestAttemptActivity with is_quiz set to
					// true and a parent of type "class" keyed by the course id.
					val intent = Intent(contextOrActivity as Context, TestAttemptActivity::class.java)
					intent.putExtra("test_id", parsable.moduleId)
					intent.putExtra("is_quiz", true)
					intent.putExtra("parent_type", "class")
					intent.putExtra("parent_id", parsable.courseId)
					intent.putExtra("from", parsable.instanceFrom)
					intent.putExtra(
						"is_from_premium_course",
						parsable.isFromPremiumCourse,
					)
					contextOrActivity.startActivity(intent)
				} else {
					// This fallback uses secondCourseId, not the courseId sent to the attempt
					// screen above.
					ModuleStateHandlingActivity.Companion.startModule(
						contextOrActivity as Context,
						"Quiz",
						parsable.moduleId,
						parsable.secondCourseId,
						null,
						null,
						null,
						null,
					)
				}
			}
			if (parsable is CytaNoBundle) {
				if (parsable.isModuleAvailable) {
					// The new-style bundle is built from the class id, the module id and the
					// course name, and the nulls and fixed trailing values are the same for every
					// launch.
					val cytaNoNewBundle = CytaNoNewBundle(
						parsable.classId,
						parsable.moduleId,
						null,
						null,
						parsable.courseName,
						true,
						"",
						true,
					)
					CytaNoActivity.Companion.start(contextOrActivity as Context, cytaNoNewBundle)
					// After practice is started, a Boolean true is posted on the default EventBus
					// for any subscriber to that event type.
					EventBus.getDefault().post(true)
				} else {
					ModuleStateHandlingActivity.Companion.startModule(
						contextOrActivity as Context,
						"Practice",
						parsable.moduleId,
						parsable.classId,
						null,
						null,
						null,
						null,
					)
				}
			}
			if (parsable is CourseVideoActivityParams) {
				// The two video launches differ only in the fifth argument, which is "deeplink"
				// here and null otherwise.
				if (parsable.isDeeplink) {
					CourseVideoActivity.Companion.start(
						contextOrActivity as Context,
						parsable.courseId,
						parsable.moduleId,
						false,
						"deeplink",
						null,
						null,
						null,
						null,
						isSkillCourse = parsable.isSkillCourse,
						isDalteVia = parsable.isDalteVia,
					)
				} else {
					CourseVideoActivity.Companion.start(
						contextOrActivity as Context,
						parsable.courseId,
						parsable.moduleId,
						false,
						null,
						null,
						null, null,
						null,
						isSkillCourse = parsable.isSkillCourse,
						isDalteVia = parsable.isDalteVia,
					)
				}
			}
			if (parsable is SearchActivityParams) {
				SearchActivity.Companion.start(contextOrActivity as Context, parsable.screenName)
			}
			if (parsable is LessonExploreActivityParams) {
				// Deeplinked lesson launches pass a fixed true and do not forward isDalteVia,
				// while the regular start does forward it.
				if (parsable.isDeeplink) {
					LessonsExploreActivity.Companion.startFromDeeplink(
						contextOrActivity as Context,
						parsable.courseId,
						parsable.moduleId,
						true,
						parsable.isSkillCourse,
					)
				} else {
					LessonsExploreActivity.Companion.start(
						contextOrActivity as Context,
						parsable.courseId,
						parsable.moduleId,
						parsable.isSkillCourse,
						parsable.isDalteVia,
					)
				}
			}
			// This is the only branch that tests the first value instead of casting it, so a
			// non-Context element is ignored here. TestNavigator turns the deferred deeplink into
			// the Intent that is started.
			if (parsable is SelectBannerDeeplinkBundle && contextOrActivity is Context) {
				contextOrActivity.startActivity(
					TestNavigator.buildIntent(
						parsable.deferredDeeplink,
						contextOrActivity,
					),
				)
			}
			if (parsable is LessonSubModuleClickedBundle) {
				LessonModuleLauncher.launch(
					parsable,
					contextOrActivity as Context,
				)
			}
			if (parsable is DalteViaActivityParams) {
				// The source label passed is always "Select Course" for launches from this
				// channel.
				DalteViaActivity.Companion.start(
					contextOrActivity as Context,
					parsable.courseId,
					parsable.goalId,
					"Select Course",
				)
			}
		}
	}
}
