package com.dornerio.tbapp.models.bralara.faculty

/** One listing of a goal's educators (popular, or all of one subject). */
data class AllEducatorPageData(val faculties: List<GoalFaculty>?)
