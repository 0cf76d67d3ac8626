package com.dornerio.tbapp.models.coursesCategory

/** A row of program cards. */
data class ProgramCardParent(val programList: List<Any>)
