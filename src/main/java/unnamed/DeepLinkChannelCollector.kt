/*
 * Reads (context, payload) pairs from DateUtils2.events one at a time and picks
 * TestQuestionsActivity or DoubtActivity from the payload's runtime type, passing that payload's
 * fields or the whole bundle to the screen's start method.
 */
package unnamed

import android.content.Context
import com.dornerio.tbapp.doubt.doubt.DoubtActivity
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle
import com.dornerio.tbapp.models.bundles.activities.TestQuestionActivityBundle
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.libs.DateUtils2

// Opens the test or doubt screen for every deep-link route received on the channel.
suspend fun DeepLinkChannelCollector() {
    for (route in DateUtils2.events) {
        // A first element that is not a Context becomes null and is still handed to both start
        // calls.
        val context = route.first as? Context
        when (val params = route.second) {
            is TestQuestionActivityBundle -> {
                TestQuestionsActivity.start(context, params.keyTestId, params.keyFrom)
            }
            is DoubtBundle -> {
                DoubtActivity.start(context, params)
            }
        }
    }
}
