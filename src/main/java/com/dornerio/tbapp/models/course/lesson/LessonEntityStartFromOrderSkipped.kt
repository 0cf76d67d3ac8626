package com.dornerio.tbapp.models.course.lesson

/** Posted when a module was opened out of order; type is "Practice", "Quiz" or "Test". */
data class LessonEntityStartFromOrderSkipped(val type: String)
