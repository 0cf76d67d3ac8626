package com.dornerio.tbapp.models.tests.analysis2

/**
 * The rank predictor card: the rank reached at each mark, the range of marks the slider covers,
 * and where the student stands.
 */
class TestAnalysis2RankPredictorItem {
    var rankByMarks: Map<Double, Int> = emptyMap()
    var sortedMarks: List<Double> = emptyList()
    var minMarks: Float = 0f
    var maxMarks: Float = 0f
    var testMaxMarks: Float = 0f
    var studentMarks: Float = 0f
    var studentRank: Int = 0

    /** sortedMarks must be in ascending order. */
    fun setData(rankByMarks: Map<Double, Int>, sortedMarks: List<Double>, minMarks: Float, maxMarks: Float) {
        this.rankByMarks = rankByMarks
        this.sortedMarks = sortedMarks
        this.minMarks = minMarks
        this.maxMarks = maxMarks
    }

    /** The rank of the known mark nearest to marks; 0 when no marks are known. */
    fun findClosestRank(marks: Float): Int {
        val closest = sortedMarks.minByOrNull { Math.abs(it - marks) } ?: return 0
        return rankByMarks[closest] ?: 0
    }
}
