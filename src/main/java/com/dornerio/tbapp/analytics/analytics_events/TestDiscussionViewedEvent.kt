/*
 * Builds the test_discussion_viewed event for WebEngage, Mixpanel and Facebook from a
 * ScheduleSlot. The constructor argument reaches the attributes property only through the init
 * block at the end of the class body. getParams then writes thirteen ScheduleSlot fields under the
 * event's keys in a freshly built inherited map, and the WebEngage and Facebook getters both
 * return that map. The class builds no Bundle.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.ScheduleSlot

class TestDiscussionViewedEvent(testDiscussionViewedEventAttributes: ScheduleSlot) : BaseAnalyticsEvent() {
    override fun getEventName(): String = "test_discussion_viewed"
    /**
     * Property initializers and init blocks run in declaration order, so this default is set first
     * and replaced later by init. Anything that reads attributes before that point sees the
     * default.
     */
    private var attributes: ScheduleSlot = ScheduleSlot()

    override fun getParamsForFacebook(): HashMap<String?, Any?> = getParams() as HashMap<String?, Any?>

    override fun getParamsForWebEngage(): HashMap<String?, Any?> = getParams() as HashMap<String?, Any?>

    override fun getBundleForFB(): Bundle? {
        return super.getBundleForFB()
    }

    override fun getParams(): HashMap<*, *>? {
        map = HashMap<String, Any>()
        map.run {
            // Each field always goes under the same key: startTime is sent as videoID, endTime as
            // videoName, room as testID, teacher as parentProductCategory, and notes as
            // isParentFree.
            putIfPresent(TEST_DISCUSSED_VIEWED_VIDEO_ID, attributes.startTime)
            putIfPresent(TEST_DISCUSSED_VIEWED_VIDEO_NAME, attributes.endTime)
            putIfPresent(TEST_DISCUSSED_VIEWED_TEST_ID, attributes.room)
            putIfPresent(TEST_DISCUSSED_VIEWED_PARENT_CATEGORY, attributes.teacher)
            putIfPresent(TEST_DISCUSSED_VIEWED_PARENT_PRODUCT_ID, attributes.term)
            putIfPresent(TEST_DISCUSSED_VIEWED_PARENT_TYPE, attributes.course)
            putIfPresent(TEST_DISCUSSED_VIEWED_PARENT_NAME, attributes.section)
            putIfPresent(TEST_DISCUSSED_VIEWED_IS_PARENT_FREE, attributes.notes)

            // The keys screen, subject, target, group and superGroup take slotLabel, dayOfWeek,
            // timeZone, recurrence and reminder, in that order.
            putIfPresent(TEST_DISCUSSED_VIEWED_ITEM_SCREEN, attributes.slotLabel)
            putIfPresent(TEST_DISCUSSED_VIEWED_ITEM_SUBJECT, attributes.dayOfWeek)
            putIfPresent(TEST_DISCUSSED_VIEWED_ITEM_TARGET, attributes.timeZone)
            putIfPresent(TEST_DISCUSSED_VIEWED_ITEM_GROUP, attributes.recurrence)
            putIfPresent(TEST_DISCUSSED_VIEWED_ITEM_SUPER_GROUP, attributes.reminder)
        }
        return map
    }

    override fun isEnabledFor(servicesName: Analytics.ServicesName?): Boolean {
        return servicesName == Analytics.ServicesName.WEB_ENGAGE
                || servicesName == Analytics.ServicesName.MIX_PANEL
                || servicesName == Analytics.ServicesName.FB
    }

    /**
     * This block must stay below the attributes declaration. Placed above it, the default
     * initializer would run second and overwrite the argument.
     */
    init {
        attributes = testDiscussionViewedEventAttributes
    }

    companion object {
        const val TEST_DISCUSSED_VIEWED_VIDEO_ID = "videoID"
        const val TEST_DISCUSSED_VIEWED_VIDEO_NAME = "videoName"
        const val TEST_DISCUSSED_VIEWED_TEST_ID = "testID"

        const val TEST_DISCUSSED_VIEWED_PARENT_CATEGORY = "parentProductCategory"
        const val TEST_DISCUSSED_VIEWED_PARENT_PRODUCT_ID = "parentProductId"
        const val TEST_DISCUSSED_VIEWED_PARENT_TYPE = "parentProductType"
        const val TEST_DISCUSSED_VIEWED_PARENT_NAME = "parentProductName"
        const val TEST_DISCUSSED_VIEWED_IS_PARENT_FREE = "isParentFree"

        const val TEST_DISCUSSED_VIEWED_ITEM_SCREEN = "screen"
        const val TEST_DISCUSSED_VIEWED_ITEM_SUBJECT = "subject"
        const val TEST_DISCUSSED_VIEWED_ITEM_TARGET = "target"
        const val TEST_DISCUSSED_VIEWED_ITEM_GROUP = "group"
        const val TEST_DISCUSSED_VIEWED_ITEM_SUPER_GROUP = "superGroup"
    }
}
