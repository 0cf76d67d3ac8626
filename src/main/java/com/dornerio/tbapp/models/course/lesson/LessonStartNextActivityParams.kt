package com.dornerio.tbapp.models.course.lesson

/** Posted when a lesson's next module is opened from another screen. */
data class LessonStartNextActivityParams(val moduleId: String)
