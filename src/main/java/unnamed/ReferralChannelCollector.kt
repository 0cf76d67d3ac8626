/*
 * Handles referral events from ReferralEvents.events. A referred course opens either the VelviRa
 * screen or the passes screen. A ReferralModule event opens the dashboard with a referral
 * navigation extra.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.dornerio.tbapp.android.DashboardActivity
import com.dornerio.tbapp.android.ui.activities.dashboard.passes.PassesActivity
import com.dornerio.tbapp.models.velviRa.VelviRaStartParams
import com.dornerio.tbapp.models.referral.ReferralModule
import com.dornerio.tbapp.models.referral.referAndEarnPopup.ReferredCourse
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import app.referral.ReferralEvents

class ReferralChannelCollector {
    suspend fun collect() {
        for ((context, params) in ReferralEvents.events) {
            when (params) {
                is ReferredCourse -> {
                    val sellingStartParams = with(params) {
                        VelviRaStartParams(courseId = courseId, showBackArrow = false)
                    }
                    // isSelect picks the target. The start params built above, with the back arrow
                    // hidden, are used only on this branch.
                    if (params.isSelect) {
                        VelviRaActivity.startWithParams(
                            context as Context,
                            sellingStartParams
                        )
                    } else {
                        PassesActivity.start(context as Context)
                    }
                }
                is ReferralModule -> {
                    val bundle = Bundle()

                    // The referral target is passed to the dashboard as a string extra under this
                    // key.
                    bundle.putString(
                        "handle_drawer_page_navigation",
                        "testbook://tbapp/referral"
                    )

                    // Only this branch guards against a null context; a null here skips the
                    // launch.
                    context?.let {
                        DashboardActivity.start(it as Context, bundle)
                    }
                }
            }
        }
    }
}
