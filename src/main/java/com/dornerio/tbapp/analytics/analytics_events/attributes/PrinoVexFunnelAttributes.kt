package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * One step of a live poll's funnel: which poll and question, the stage reached and any error
 * message. The view model adds the theme, network and polling state before it posts the step.
 */
class PrinoVexFunnelAttributes(
    var categoryType: String = "",
    var eventParentId: String = "",
    var questionType: String = "",
    var stage: String = "",
    var msg: String = "",
    var videoId: String = "",
    var questionId: String = "",
    var entityName: String = "",
    var eventName: String = "",
    var clickText: String = "",
    var entityId: String = "",
    var action: String = "",
    var type: String = "",
    var error: String = "",
    var publishTime: Long = 0L,
    var epochTime: Long = 0L,
    var showQuestions: Boolean = false,
    var isFromMissed: Boolean = false
) {
    var theme: String = ""
    var networkType: String? = null
    var network: String? = null
    var isVPN: Boolean = false
    var userInGoLivePhase: Boolean = false
    var pollManual: Boolean = false
    var pollingMethod: String? = null
}
