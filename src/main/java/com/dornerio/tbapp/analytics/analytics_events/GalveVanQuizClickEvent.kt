package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.Analytics.ServicesName.FIREBASE
import eventattributes.StudyTabQuizStartedAttributes
import analytics.payment.CustomerProfile

/**
 * Reported as study_quiz_started, not under a name derived from the class.
 */
class GalveVanQuizClickEvent(galveVanQuizStartedAttributes: StudyTabQuizStartedAttributes) : BaseAnalyticsEvent() {

    private val eventName = "study_quiz_started"

    /**
     * The eight string fields are copied once, at construction.
     */
    private var bundle: Bundle = Bundle().apply {
        putString("entityID", galveVanQuizStartedAttributes.entityId)
        putString("label", galveVanQuizStartedAttributes.label)
        putString("type", galveVanQuizStartedAttributes.type)
        putString("screen", galveVanQuizStartedAttributes.screen)
        putString("clickText", galveVanQuizStartedAttributes.clickText)
        putString("language", galveVanQuizStartedAttributes.language)
        putString("target", galveVanQuizStartedAttributes.target)
        putString("entityName", galveVanQuizStartedAttributes.entityName)
    }

    override fun getBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    /**
     * Null or any service other than Firebase gives false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        if (name == FIREBASE) {
            return true
        }
        return false
    }

    /**
     * The study-tab quiz start as the quiz trackers fill a CustomerProfile: firstName the entity
     * id, lastName the type, phone the screen, email the target, city the entity name, zipCode the
     * click text, street the label and country the language (the section name).
     */
    constructor(profile: CustomerProfile) : this(StudyTabQuizStartedAttributes().apply {
        entityId = profile.firstName
        label = profile.street
        type = profile.lastName
        screen = profile.phone
        clickText = profile.zipCode
        language = profile.country
        target = profile.email
        entityName = profile.city
    })

    companion object
}
