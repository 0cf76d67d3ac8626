package com.dornerio.tbapp.models.scholarshipTest.survey

/** The student's answers to the survey so far. */
data class SurveyAnswers(val answers: List<SurveyAnswersItem>)
