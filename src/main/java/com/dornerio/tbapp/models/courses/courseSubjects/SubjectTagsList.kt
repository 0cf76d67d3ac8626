package com.dornerio.tbapp.models.courses.courseSubjects

/** The row of subject tags on the courses tab. */
data class SubjectTagsList(val subjectTags: ArrayList<SubjectTag>)
