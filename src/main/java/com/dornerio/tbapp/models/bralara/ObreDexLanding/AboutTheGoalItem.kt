/*
 * Holds a goal's description and syllabus link; only pdfId and aboutTheCoachingTitle lack
 * defaults.
 */
package com.dornerio.tbapp.models.bralara.ObreDexLanding

data class AboutTheGoalItem(
    var goalName: String = "",
    val goalDescription: String = "",
    var downloadSyllabusLink: String = "",
    val pdfId: String,
    val aboutTheCoachingTitle: String
)
