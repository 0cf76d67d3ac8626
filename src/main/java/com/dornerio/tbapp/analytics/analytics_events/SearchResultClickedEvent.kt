/*
 * Reports a search_result_clicked event only to Firebase. All eight search-result fields are
 * copied into a Bundle once, at construction, under the key constants below.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.LessonViewEventBuilder

class SearchResultClickedEvent(attribute: LessonViewEventBuilder) : BaseAnalyticsEvent() {
    companion object {
        /**
         * position is the only key stored as an Int; all the others are Strings.
         */
        const val KEY_SEARCH_TERM = "search_term"
        const val KEY_SCREEN = "screen"
        const val KEY_SEARCH_ID = "searchID"
        const val KEY_CATEGORY = "category"
        const val KEY_PRODUCT_ID = "productID"
        const val KEY_PRODUCT_NAME = "productName"
        const val KEY_POSITION = "position"
        const val KEY_TYPE = "type"
    }

    private var bundle: Bundle = LessonViewEventBuilder().run {
        // Values come from the constructor argument at construction time, so later edits to that
        // builder do not change this Bundle.
        Bundle().apply {
            putString(KEY_SEARCH_TERM, attribute.searchTerm)
            putString(KEY_SCREEN, attribute.screen)
            putString(KEY_SEARCH_ID, attribute.searchId)
            putString(KEY_CATEGORY, attribute.category)
            putString(KEY_PRODUCT_ID, attribute.productId)
            putString(KEY_PRODUCT_NAME, attribute.productName)
            putInt(KEY_POSITION, attribute.position)
            putString(KEY_TYPE, attribute.type)
        }
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
    }

    override fun getEventName(): String = "search_result_clicked"

    /**
     * Returns the single Bundle built above, not a copy, so any change a caller makes to it
     * persists for later calls.
     */
    override fun getExtraBundle(): Bundle {
        return bundle
    }
}
