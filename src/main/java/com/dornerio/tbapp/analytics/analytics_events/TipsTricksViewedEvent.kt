/*
 * Reports a tips_tricks_viewed event to WebEngage, Branch, Mixpanel and Facebook, with sixteen
 * video, question, parent-product and grouping fields. getParams builds one map from the
 * attributes on each call. The Facebook and WebEngage variants return that same map cast to
 * non-null String keys, so every enabled service sees the same key names.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.Analytics.ServicesName.BRANCH
import com.dornerio.tbapp.analytics.Analytics.ServicesName.FB
import com.dornerio.tbapp.analytics.Analytics.ServicesName.MIX_PANEL
import com.dornerio.tbapp.analytics.Analytics.ServicesName.WEB_ENGAGE
import analytics.payment.SavedQuestionEventAttributesBuilder
import java.util.HashMap

class TipsTricksViewedEvent(tipsTricksViewedEventAttributes: SavedQuestionEventAttributesBuilder) : BaseAnalyticsEvent() {
    companion object {
        /**
         * Key casing is not uniform: videoID and testID end in upper-case ID, while questionId and
         * parentProductId do not. Consumers must match each key exactly.
         */
        const val VIDEO_ID = "videoID"
        const val VIDEO_NAME = "videoName"
        const val QUESTION_ID = "questionId"
        const val QUESTION_TYPE = "questionType"
        const val TEST_ID = "testID"
        const val PARENT_PRODUCT_CATEGORY = "parentProductCategory"
        const val PARENT_PRODUCT_ID = "parentProductId"
        const val PARENT_PRODUCT_TYPE = "parentProductType"
        const val PARENT_PRODUCT_NAME = "parentProductName"
        const val IS_PARENT_FREE = "isParentFree"
        const val MODULE = "module"
        const val SCREEN = "screen"
        const val SUBJECT = "subject"
        const val TARGET = "target"
        const val GROUP = "group"
        const val SUPER_GROUP = "superGroup"
    }

    /**
     * Default placeholder, overwritten in init by the constructor argument before getParams can
     * read it.
     */
    private var attributes = SavedQuestionEventAttributesBuilder()

    init {
        attributes = tipsTricksViewedEventAttributes
    }

    override fun toBundle(): Bundle {
        return super.toBundle()
    }

    /**
     * The cast changes only the static key type; it holds because every key in the map is one of
     * the non-null constants above.
     */
    override fun getParamsForFacebook(): HashMap<String, Any?> {
        return getParams() as HashMap<String, Any?>
    }

    override fun getParamsForWebEngage(): HashMap<String, Any?> {
        return getParams() as HashMap<String, Any?>
    }

    /**
     * Each of the sixteen attributes is offered through putIfPresent under its constant, in a new
     * map on every call.
     */
    override fun getParams(): HashMap<String?, Any?> {
        params = HashMap()

        putIfPresent(VIDEO_ID, attributes.videoId)
        putIfPresent(VIDEO_NAME, attributes.videoName)
        putIfPresent(QUESTION_ID, attributes.questionId)
        putIfPresent(QUESTION_TYPE, attributes.questionType)
        putIfPresent(TEST_ID, attributes.testId)
        putIfPresent(PARENT_PRODUCT_CATEGORY, attributes.parentProductCategory)
        putIfPresent(PARENT_PRODUCT_ID, attributes.parentProductId)
        putIfPresent(PARENT_PRODUCT_TYPE, attributes.parentProductType)
        putIfPresent(PARENT_PRODUCT_NAME, attributes.parentProductName)
        putIfPresent(IS_PARENT_FREE, attributes.isParentFree)
        putIfPresent(MODULE, attributes.module)
        putIfPresent(SCREEN, attributes.screen)
        putIfPresent(SUBJECT, attributes.subject)
        putIfPresent(TARGET, attributes.target)
        putIfPresent(GROUP, attributes.group)
        putIfPresent(SUPER_GROUP, attributes.superGroup)

        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        // FIREBASE, every service not listed, and null all fall to else and return false.
        return when (name) {
            WEB_ENGAGE,
            BRANCH,
            MIX_PANEL,
            FB -> {
                true
            }
            else -> false
        }
    }

    override fun getEventName(): String = "tips_tricks_viewed"
}
