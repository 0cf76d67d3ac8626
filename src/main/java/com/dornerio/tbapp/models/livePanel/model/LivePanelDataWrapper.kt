package com.dornerio.tbapp.models.livePanel.model

import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest

/**
 * One live test or quiz of the live panel: its times (as the server sends them), the course it
 * belongs to, the test itself, its type ("QUIZ" or a test), the button it shows (status, one of
 * [LiveStatusConstants]) and when its analysis is ready. Some screens read it through getters
 * (getId(), getType(), ...), so those are declared beside the properties.
 */
data class LivePanelDataWrapper(
    @get:JvmName("id") val id: String,
    @get:JvmName("title") val title: String,
    val startTime: String,
    @get:JvmName("endTime") val endTime: String,
    val currentTIme: String,
    val availableTill: String,
    @get:JvmName("courseID") val courseID: String,
    val liveTest: TestSeriesSectionTest,
    @get:JvmName("type") val type: String,
    var status: Int,
    @get:JvmName("analysisGenerated") val isAnalysisGenerated: Boolean,
    @get:JvmName("analysisAfter") val analysisAfter: Long,
    val examName: String? = null,
    val from: String? = null
) {
    constructor(
        id: String,
        title: String,
        startTime: String,
        endTime: String,
        curTime: String,
        availTime: String,
        courseId: String,
        type: String,
        model: TestSeriesSectionTest,
        cta: Int,
        isAnalysisGenerated: Boolean,
        analysisAfter: Long,
        examName: String?,
        from: String?
    ) : this(
        id, title, startTime, endTime, curTime, availTime, courseId, model, type, cta,
        isAnalysisGenerated, analysisAfter, examName, from
    )

    fun getId(): String = id

    fun getTitle(): String = title

    fun getEndTime(): String = endTime

    fun getCourseID(): String = courseID

    fun getType(): String = type

    fun isAnalysisGenerated(): Boolean = isAnalysisGenerated

    fun getAnalysisAfter(): Long = analysisAfter
}
