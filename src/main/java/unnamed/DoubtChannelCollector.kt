package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Pair
import com.dornerio.tbapp.android.DashboardActivity
import com.dornerio.tbapp.models.bundles.activities.DoubtsBundle
import com.dornerio.tbapp.libs.DateUtils2

// Opens the dashboard on the doubt tab for every doubts route received on the channel.
suspend fun DoubtChannelCollector() {
    for (route: Pair<*, *> in DateUtils2.events) {
        val context = route.first
        when (route.second) {
            is DoubtsBundle -> {
                // The dashboard receives the doubt URL under the handle_bottom_navigation key.
                val bundle = Bundle()
                bundle.putString(
                    "handle_bottom_navigation",
                    "exampleapp://app.example/doubt",
                )
                // A sender that is not a Context throws here, which ends this collector.
                DashboardActivity.start(context as Context, bundle)
            }
        }
    }
}
