package unnamed

import android.content.Context
import com.dornerio.legacy_layouts.LegacyHolderModule
import com.dornerio.tbapp.android.courseResource.ui.activity.CourseResourceActivity
import com.dornerio.tbapp.android.navdrawer.vault.VaultActivity
import com.dornerio.tbapp.models.courseResource.ResourceEntityModel

// Opens the vault for the "ALL" resource type, otherwise the course resource screen.
suspend fun LegacyHolderChannelCollector() {
    for (route in LegacyHolderModule.getChannel()) {
        val context = route.first as? Context
        // A payload that is not a ResourceEntityModel or has no type is skipped.
        val type = (route.second as? ResourceEntityModel)?.type ?: continue
        // Only routes with a resource type reach the branches below.
        if (type?.name == "ALL") {
            // A non-Context sender throws on this assertion and stops the collector.
            VaultActivity.start(context!!)
        } else {
            CourseResourceActivity.start(
                context!!,
                (route.second as? ResourceEntityModel)?.type!!.name,
                (route.second as? ResourceEntityModel)?.courseId,
                (route.second as? ResourceEntityModel)?.courseName,
            )
        }
    }
}
