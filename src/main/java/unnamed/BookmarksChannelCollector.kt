package unnamed

import android.content.Context
import app.solmeren.SolmeRenModule
import com.dornerio.tbapp.doubt.answerDoubt.AddAnswerActivity
import com.dornerio.tbapp.doubt.doubt.DoubtActivity
import com.dornerio.tbapp.models.params.AddAnswerActivityParams
import com.dornerio.tbapp.models.params.DoubtActivityParams

// Opens the doubt screens that the doubt lists and previews ask for on SolmeRenModule's channel.
suspend fun BookmarksChannelCollector() {
    for (route in SolmeRenModule.channel) {
        // A sender that is not a Context, or params of another type, are dropped.
        val context = route.first as? Context ?: continue
        when (val params = route.second) {
            is DoubtActivityParams -> DoubtActivity.start(context, params.doubtBundle)
            is AddAnswerActivityParams -> AddAnswerActivity.start(context, params.doubtBundle)
        }
    }
}
