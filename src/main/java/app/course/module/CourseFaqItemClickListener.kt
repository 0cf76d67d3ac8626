package app.course.module

import android.view.View
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CourseFaqClickedEvent
import com.dornerio.tbapp.models.course.overview.CourseFaqItem
import eventattributes.CourseFaqClickedEventAttributes

/**
 * Click handlers of a course FAQ row, set on the row's binding: a tap on a question reports which
 * FAQ of the row was opened.
 */
class CourseFaqItemClickListener(private val item: CourseFaqItem) {

    /**
     * position is the question's index in the row; an index the row does not hold reports nothing.
     */
    fun onFaqClicked(view: View, position: Int) {
        if (position !in item.faqs.indices) return
        val attributes = CourseFaqClickedEventAttributes()
        attributes.position = position
        Analytics.trackEvent(CourseFaqClickedEvent(attributes), view.context)
    }
}
