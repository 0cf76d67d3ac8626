package com.dornerio.tbapp.models.liveClassPolling.summary

import com.google.gson.JsonElement

/**
 * The result of one live poll question: its id (qid) and type (qType), the answer counts per
 * option (stats), the correct option (co) or options (maco), the accepted range of a numerical
 * question, the student's own answer (studentsDetail) and the top rankers. showLeaderBoard and
 * showMyInfoInLeaderBoard are set on the phone when the rankers are known.
 */
data class PrinoVexSummary(
    val qid: String? = null,
    val qType: String? = null,
    var stats: JsonElement? = null,
    val co: String? = null,
    val maco: List<Int>? = null,
    val range: AnswerRange? = null,
    var studentsDetail: MutableList<StudentsDetail>? = null,
    var ranker: MutableList<Ranker>? = null,
    var showLeaderBoard: Boolean = false,
    var showMyInfoInLeaderBoard: Boolean = false
)
