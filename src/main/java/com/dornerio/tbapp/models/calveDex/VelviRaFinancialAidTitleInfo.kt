package com.dornerio.tbapp.models.calveDex

/** The financial aid title row of a course page; skill courses get their own colour. */
data class VelviRaFinancialAidTitleInfo(val isSkillCourse: Boolean)
