package coursepass

import android.view.View
import com.dornerio.tbapp.models.course.CoursePassMetadata
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.tbPassBottomSheet.ShowTestPassesStartEvent
import com.dornerio.tbapp.payment.BasePaymentActivity

/**
 * The "buy a pass" block of a course page: a tap on it opens the passes sheet for the course, with
 * the offer shown when the course's pass metadata reports one.
 */
class PassLayoutHelper {

    fun bind(
        activity: BasePaymentActivity,
        passLayout: View,
        coursePassMetadata: CoursePassMetadata,
        courseId: String,
        courseResponse: CourseResponse
    ) {
        val isOfferAvailable = coursePassMetadata.coursePassOffersMetadata?.isOfferAvailable == true
        passLayout.setOnClickListener {
            activity.showTestPassesPopUp(
                ShowTestPassesStartEvent(
                    courseResponse.data.product.titles,
                    coursePassMetadata.passTitle,
                    isOfferAvailable,
                    "globalPass",
                    "course",
                    courseId
                )
            )
        }
    }
}
