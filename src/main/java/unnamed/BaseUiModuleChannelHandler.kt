package unnamed

import android.content.Context
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.models.SelectBannerDeeplinkBundle
import com.dornerio.tbapp.models.common.pyp.Target
import com.dornerio.tbapp.models.tests.SelectPitchCourseBundle
import com.dornerio.tbapp.models.velviRa.VelviRaStartParams
import com.dornerio.tbapp.pyp_submodule.IndividualYearWisePaperActivity
import com.dornerio.tbapp.select.velviRa.VelviRaActivity

// Opens the screen each (context, data) pair of the shared UI channel asks for.
suspend fun BaseUiModuleChannelHandler() {
    for (route in BaseUiModule.channelDataFlow) {
        // A sender that is not a Context is dropped, as are payloads of other types.
        val context = route.first as? Context ?: continue
        when (val data = route.second) {
            is SelectBannerDeeplinkBundle -> {
                context.startActivity(TestNavigator.buildIntent(data.deferredDeeplink, context))
            }
            is SelectPitchCourseBundle -> {
                // The bundle's testId is the course id, as on the test channel.
                VelviRaActivity.startWithParams(
                    context,
                    VelviRaStartParams(courseId = data.testId, fromTestSeries = false, from = "")
                )
            }
            is Target -> {
                IndividualYearWisePaperActivity.startWithGoal(
                    context,
                    data.id,
                    data.properties?.title,
                    data.`super`,
                    data.goalTitle,
                    data.goalId
                )
            }
        }
    }
}
