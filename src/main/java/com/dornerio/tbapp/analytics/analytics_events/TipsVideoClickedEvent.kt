/*
 * Reports a tap on a tips video with the question, test, course and goal around it. The primary
 * constructor takes a TipsVideoClickedEventAttributes directly, and the secondary one copies a
 * saved question's attributes into a new one. getParams fills a fresh map field by field through
 * putIfPresent, and getExtraBundle puts the same sixteen keys into a Bundle as strings. WebEngage
 * gets the map, and isEnabledFor admits Firebase and WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.SavedQuestionEventAttributesBuilder
import analyticsattributes.TipsVideoClickedEventAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its TipsVideoClickedEventAttributes under the field's name, to Firebase and WebEngage.
 */
class TipsVideoClickedEvent(
    private val attributes: TipsVideoClickedEventAttributes
) : BaseAnalyticsEvent() {

    /** The same event from a saved question's attributes, each under the field it stands for. */
    constructor(attributes: SavedQuestionEventAttributesBuilder) : this(TipsVideoClickedEventAttributes().apply {
        // Ten fields are copied, while testName, topicName, examName, goalId, goalName and
        // language are not set here and keep whatever a fresh TipsVideoClickedEventAttributes
        // holds.
        videoId = attributes.videoId
        // Three fields change names on the way: videoName becomes videoTitle, subject becomes
        // subjectName and screen becomes screenName.
        videoTitle = attributes.videoName
        questionId = attributes.questionId
        testId = attributes.testId
        subjectName = attributes.subject
        chapterName = attributes.chapterName
        sectionName = attributes.sectionName
        courseId = attributes.courseId
        courseName = attributes.courseName
        screenName = attributes.screen
    })

    override fun getEventName(): String = "tips_video_clicked"

    /**
     * Keys match the getParams keys one for one, and a null field is still put, as a null string.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("videoId", attributes.videoId?.toString())
        putString("videoTitle", attributes.videoTitle?.toString())
        putString("testName", attributes.testName?.toString())
        putString("questionId", attributes.questionId?.toString())
        putString("testId", attributes.testId?.toString())
        putString("sectionName", attributes.sectionName?.toString())
        putString("subjectName", attributes.subjectName?.toString())
        putString("topicName", attributes.topicName?.toString())
        putString("chapterName", attributes.chapterName?.toString())
        putString("examName", attributes.examName?.toString())
        putString("goalId", attributes.goalId?.toString())
        putString("goalName", attributes.goalName?.toString())
        putString("courseId", attributes.courseId?.toString())
        putString("courseName", attributes.courseName?.toString())
        putString("language", attributes.language?.toString())
        putString("screenName", attributes.screenName?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A new map per call replaces the one a previous call left in params.
        params = HashMap()
        putIfPresent("videoId", attributes.videoId)
        putIfPresent("videoTitle", attributes.videoTitle)
        putIfPresent("testName", attributes.testName)
        putIfPresent("questionId", attributes.questionId)
        putIfPresent("testId", attributes.testId)
        putIfPresent("sectionName", attributes.sectionName)
        putIfPresent("subjectName", attributes.subjectName)
        putIfPresent("topicName", attributes.topicName)
        putIfPresent("chapterName", attributes.chapterName)
        putIfPresent("examName", attributes.examName)
        putIfPresent("goalId", attributes.goalId)
        putIfPresent("goalName", attributes.goalName)
        putIfPresent("courseId", attributes.courseId)
        putIfPresent("courseName", attributes.courseName)
        putIfPresent("language", attributes.language)
        putIfPresent("screenName", attributes.screenName)
        return params
    }

    /**
     * Returns false for a null name.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
