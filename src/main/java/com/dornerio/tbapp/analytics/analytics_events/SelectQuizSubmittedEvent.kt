/*
 * Records a quiz submission for Firebase alone under "select_quiz_submitted". The primary
 * constructor copies eight fields of an eventattributes.SelectQuizSubmittedAttributes into a
 * Bundle. The secondary constructor instead takes an analytics.SelectQuizSubmittedAttributes, maps
 * its fields onto a new instance of the first type and then delegates to the primary constructor,
 * so both ways of building the event give the same bundle keys.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import eventattributes.SelectQuizSubmittedAttributes

class SelectQuizSubmittedEvent(selectQuizSubmittedAttributes: SelectQuizSubmittedAttributes) :
    BaseAnalyticsEvent() {
    private var bundle: Bundle = Bundle()
    private val eventName = "select_quiz_submitted"

    init {
        bundle = Bundle().apply {
            // The bundle keys spell "ID" in capitals, as in "entityID" and "productID", although
            // the properties end in "Id".
            putString("entityID", selectQuizSubmittedAttributes.entityId)
            putString("productID", selectQuizSubmittedAttributes.productId)
            putString("type", selectQuizSubmittedAttributes.type)
            putString("screen", selectQuizSubmittedAttributes.screen)
            putString("clickText", selectQuizSubmittedAttributes.clickText)
            putString("productName", selectQuizSubmittedAttributes.productName)
            putString("target", selectQuizSubmittedAttributes.target)
            putString("entityName", selectQuizSubmittedAttributes.entityName)
        }

    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
    }

    /**
     * The submit as the quiz trackers describe it: the test id is the entity, the category the
     * product, the section the product name and the action the click text.
     */
    constructor(attributes: analytics.SelectQuizSubmittedAttributes) : this(SelectQuizSubmittedAttributes().apply {
        // All eight properties that the bundle reads are set here, so neither constructor leaves a
        // bundle key to the default of SelectQuizSubmittedAttributes().
        entityId = attributes.testId
        productId = attributes.categoryId
        type = attributes.testType
        screen = attributes.screen
        clickText = attributes.action
        productName = attributes.sectionName
        target = attributes.targetName
        entityName = attributes.testName
    })
}
