package unnamed

import android.content.Context
import com.dornerio.tbapp.android.current_affairs.CurrentAffairsActivity
import com.dornerio.tbapp.android.current_affairs.CurrentAffairsStartBundleWrapper
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.bundles.CABundle
import zaldazo.ZaldaZo

// Opens the current affairs quiz of the day each CABundle names.
suspend fun ZaldaZoChannelHandler() {
    for (route in ZaldaZo.caChannel) {
        val context = route.first as? Context
        val bundle = route.second as? CABundle
        // A sender that is not a Context or a payload of another type is dropped.
        if (context != null && bundle != null) {
            val startBundle = CurrentAffairsStartBundleWrapper()
            startBundle.date = DateUtils3.parseServerDate(bundle.date)
            startBundle.shouldStartQuiz = true
            startBundle.startTab = CurrentAffairsActivity.quizzesTabIndex
            CurrentAffairsActivity.launch(context, startBundle)
        }
    }
}
