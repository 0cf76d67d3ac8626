package com.dornerio.tbapp.models.course.lesson

/** Posted when the auto start of a lesson's quiz was cancelled. */
class LessonQuizAutoStartCancelled
