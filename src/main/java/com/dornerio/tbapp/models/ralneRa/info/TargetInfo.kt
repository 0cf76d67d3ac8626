package com.dornerio.tbapp.models.ralneRa.info

/**
 * The facts of an exam: when registration opens and closes, how many vacancies there are, the
 * dates of its stages, its salary and the qualification it asks for.
 */
data class TargetInfo(
    val registrationStart: String? = null,
    val lastDateToApply: String? = null,
    val noOfVacancies: Double? = null,
    val stages: List<Stage>? = null,
    val salary: String? = null,
    val qualification: String? = null
) {
    data class Stage(
        val name: String? = null,
        val dateToShow: String? = null
    )
}
