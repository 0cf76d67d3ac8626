/*
 * Reads (context, data) pairs from the super module channel and starts the screen that matches the
 * data's type. Pairs without a Context as first element are skipped. A single else-if chain picks
 * one branch per event. One case can post a tab-change event on the default EventBus instead of
 * starting a screen.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.dornerio.tbapp.android.DashboardActivity
import com.dornerio.tbapp.android.navdrawer.vault.VaultActivity
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity
import com.dornerio.tbapp.doubt.doubt.DoubtsActivity
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.bundles.UserLibraryBundle
import com.dornerio.tbapp.models.params.DoubtsActivityParams
import com.dornerio.tbapp.models.params.SuperAllCoursesActivityParams
import com.dornerio.tbapp.models.params.DalteViaActivityParams
import com.dornerio.tbapp.models.params.ZaltetiaFragmentParams
import com.dornerio.tbapp.models.bralara.ChangeSuperTabModel
import com.dornerio.tbapp.saved_module.saved_notes.savedLessons.SavedLessonsActivity
import com.dornerio.tbapp.bralara.postPurchase.GalraVelActivity
import com.dornerio.tbapp.bralara.ui.course.miveRo.DalteViaActivity
import com.dornerio.tbapp.bralara.ui.fragments.courses.allCourses.AllCoursesActivity
import velrivio.SuperChannel
import de.greenrobot.event.EventBus

// Opens the screen that matches each (context, data) event received on the super module channel.
suspend fun VelriVioChannelCollector(){
    // The function returns only when this loop ends; events are handled one at a time, in the
    // order received.
    for (response in SuperChannel.channel) {
        val context = response.first

        val data = response.second

        if (context is Context) {

            if (data is DoubtsActivityParams) {
                // The toolbar flag is always true for screens opened from this channel.
                DoubtsActivity.start(
                    context = context,
                    doubtsBundle = data.doubtBundle,
                    item = data.doubtAnalysisInformation,
                    isToolbarEnabled = true,
                    doubtGoalBundle = data.doubtGoalBundle,
                    isSuper = data.isSuper
                )
            } else if (data is UserLibraryBundle) {
                // Only the exact string "Lesson" opens saved lessons; any other type, including
                // null, opens the vault with the full bundle.
                if (data.type == "Lesson") {
                    SavedLessonsActivity.start(
                        activity = context
                    )
                } else {
                    VaultActivity.start(context, data)
                }
            } else if (data is PurchasedCourseBundle) {
                PurchasedCourseActivity.start(
                    context = context,
                    purchasedCourseBundle = data
                )
            } else if (data is ZaltetiaFragmentParams) {
                // Without a selected tab the goal's dashboard (or the in-app super tab) is opened.
                if (data.selectedTab.isNullOrEmpty()) {
                    if (!data.isMultiApp) {
                        // The goal is passed as extras under the keys "goal_id", "goal_title" and
                        // "instance_from", which the receiving screen must read with the same
                        // names.
                        DashboardActivity.start(
                            context,
                            Bundle().apply {
                                putString("goal_id", data.goalId)
                                putString("goal_title", data.goalTitle)
                                putString("instance_from", data.from)
                            }
                        )
                    } else {
                        // No context is used here: an empty ChangeSuperTabModel is posted on the
                        // default bus, and only current subscribers react to it.
                        EventBus.getDefault().post(
                            ChangeSuperTabModel()
                        )
                    }
                } else {
                    GalraVelActivity.start(
                        context = context,
                        goalId = data.goalId,
                        goalTitle = data.goalTitle,
                        selectedTabParam = data.selectedTab
                    )
                }
            } else if (data is SuperAllCoursesActivityParams) {
                // Null image and filter values are converted to empty strings before the screen is
                // started.
                AllCoursesActivity.start(
                    context = context,
                    goalId = data.goalId,
                    goalTitle = data.goalTitle,
                    pitchLightImage = data.pitchLightImage.orEmpty(),
                    pitchDarkImage = data.pitchDarkImage.orEmpty(),
                    selectedCoursesFilterKey = data.selectedCoursesFilterKey.orEmpty(),
                    from = data.from
                )
            } else if (data is DalteViaActivityParams) {
                DalteViaActivity.start(
                    ctx = context,
                    courseId = data.courseId,
                    goalId = data.goalId,
                    from = data.from
                )
            }
        }
    }
}
