package com.dornerio.tbapp.models.velviRa

/** A course's highlights, shown together. */
data class CourseDetailPointerData(val pointers: List<CourseDetailPointerItem>)
