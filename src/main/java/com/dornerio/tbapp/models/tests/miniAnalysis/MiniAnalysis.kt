package com.dornerio.tbapp.models.tests.miniAnalysis

import androidx.annotation.Keep
import com.dornerio.tbapp.models.misc.Target
import java.util.Date

/**
 * A student's short result for one test or quiz: the answer counts, marks, rank among all who
 * took it, and when the full analysis opens (analysisAfter minutes after endTime).
 */
@Keep
data class MiniAnalysis(
    val tid: String,
    val name: String,
    val type: String,
    val correct: Int,
    val wrong: Int,
    val partial: Int,
    val skipped: Int,
    val totalQues: Int,
    val marks: Double,
    val maxMarks: Double,
    val speed: Int,
    val rank: Int,
    val totalStudents: Int,
    val duration: Int,
    val endTime: Date,
    val analysisAfter: Long,
    val isLiveModule: Boolean,
    val isScholarship: Boolean,
    val isOutlier: Boolean,
    val isAnalysisGenerated: Boolean?,
    val target: List<Target>?,
    val isFree: Boolean? = null,
    val isLive: Boolean? = null
)
