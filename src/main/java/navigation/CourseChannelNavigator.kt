package navigation

import android.content.Context
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity
import com.dornerio.tbapp.models.PurchasedCourseBundle

/**
 * Opens a purchased course's own screen (its channel) from the screen that bought or found it.
 */
object CourseChannelNavigator {

    fun sendCourseChannelData(channel: Pair<Context, PurchasedCourseBundle>) {
        PurchasedCourseActivity.start(channel.first, channel.second)
    }
}
