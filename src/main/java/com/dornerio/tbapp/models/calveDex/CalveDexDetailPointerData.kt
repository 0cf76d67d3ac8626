package com.dornerio.tbapp.models.calveDex

import com.dornerio.tbapp.models.velviRa.CourseDetailPointerItem

/** The key highlights of a course page, each an image with its name. */
data class CalveDexDetailPointerData(val data: List<CourseDetailPointerItem>)
