package com.dornerio.tbapp.models.tests.zentaNo

/**
 * The questions a re-attempt screen shows, with the section filters (section name to selected),
 * the exam and creation date of the test, its languages and whether it has sections.
 */
data class ZentaNoData(
    var questionsList: ArrayList<ZentaNoQuestionItem>,
    var sectionsFilterList: ArrayList<HashMap<String, Boolean>>,
    val specificExamId: String?,
    val createdOn: String?,
    val languages: List<String>?,
    val shouldShowSectionButton: Boolean
)
