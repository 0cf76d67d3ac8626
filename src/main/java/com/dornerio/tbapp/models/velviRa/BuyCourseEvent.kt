package com.dornerio.tbapp.models.velviRa

/** A tap on a course page's buy row. */
class BuyCourseEvent
