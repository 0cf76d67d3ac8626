package com.dornerio.tbapp.models.ralneRa.info

/**
 * The facts of an exam: when registration opens and closes, how many vacancies there are and the
 * dates of its stages.
 */
data class TargetInfo(
    val registrationStart: String? = null,
    val lastDateToApply: String? = null,
    val noOfVacancies: Double? = null,
    val stages: List<Stage>? = null
) {
    data class Stage(
        val name: String? = null,
        val dateToShow: String? = null
    )
}
