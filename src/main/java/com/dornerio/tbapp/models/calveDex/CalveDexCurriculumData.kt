package com.dornerio.tbapp.models.calveDex

import com.dornerio.tbapp.models.velviRa.Curriculum

/** The curriculum and selection proof downloads of a course page. */
data class CalveDexCurriculumData(
    val curriculum: Curriculum?,
    val selectionProof: Curriculum?,
    val isSkillCourse: Boolean
)
