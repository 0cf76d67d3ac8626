/*
 * Mutable holder for a know more tab interaction; category and tabType start at KnowMoreCourse and
 * ChatTab, so neither is ever null.
 */
package analytics.payment

import com.dornerio.tbapp.analytics.analytics_events.attributes.Category
import com.dornerio.tbapp.analytics.analytics_events.attributes.TabType

class KnowMoreTabAttributes {
    var courseName: String = ""
    var sectionName: String = ""
    var sourceScreen: String = ""
    var ctaText: String = ""
    var category: Category = Category.KnowMoreCourse
    var itemId: String = ""
    var tabType: TabType = TabType.ChatTab
}
