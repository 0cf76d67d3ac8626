package com.dornerio.tbapp.models.course.lesson

/** Posted when a lesson's quiz was started. */
class LessonQuizStarted
