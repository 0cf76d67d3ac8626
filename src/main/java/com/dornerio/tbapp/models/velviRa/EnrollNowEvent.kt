package com.dornerio.tbapp.models.velviRa

/** A tap on a course page's enrol button. */
class EnrollNowEvent
