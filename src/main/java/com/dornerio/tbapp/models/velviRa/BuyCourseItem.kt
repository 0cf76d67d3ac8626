package com.dornerio.tbapp.models.velviRa

/** The buy row of a course page. */
class BuyCourseItem
