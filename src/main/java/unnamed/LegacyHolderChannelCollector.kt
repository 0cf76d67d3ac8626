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
        // Null when the payload is not a ResourceEntityModel or has no type.
        val type = (route.second as? ResourceEntityModel)?.type
        // A null type falls to the course resource branch, where the non-null assertion on type
        // throws.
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
