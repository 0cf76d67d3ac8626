package com.dornerio.tbapp.models.course.lesson

/** The "view more" row under a lesson's unfinished modules. */
class LessonIncompletedEntityViewMoreItemViewType
