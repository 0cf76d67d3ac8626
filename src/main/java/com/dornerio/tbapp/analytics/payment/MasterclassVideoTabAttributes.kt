package com.dornerio.tbapp.analytics.payment

import com.dornerio.tbapp.analytics.analytics_events.attributes.Category
import com.dornerio.tbapp.analytics.analytics_events.attributes.TabType

/**
 * What the student did on a masterclass's videos tab: the course and section, the screen it came
 * from, the call to action and item tapped, what it was about and on which tab.
 */
class MasterclassVideoTabAttributes {
    var courseName: String? = ""
    var sectionName: String? = ""
    var sourceScreen: String? = ""
    var ctaText: String? = ""
    var itemId: String? = ""
    var category: Category = Category.KnowMoreCourse
    var tabType: TabType = TabType.ChatTab
}
