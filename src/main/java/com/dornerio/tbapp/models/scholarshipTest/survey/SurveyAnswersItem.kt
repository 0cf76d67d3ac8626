package com.dornerio.tbapp.models.scholarshipTest.survey

/** The answer to one survey form: the form's id and the ids of the options chosen. */
data class SurveyAnswersItem(
    val ffid: String,
    var mo: List<String>
)
