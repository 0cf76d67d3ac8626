package com.dornerio.tbapp.models.course.lesson

/** Posted when the next activity of a video is opened. */
class CourseVideoNextActivityClicked
