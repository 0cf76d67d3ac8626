package com.dornerio.tbapp.models.masterclassmodule.enroll

/**
 * The body of enrolling in a masterclass series.
 */
data class EnrolledReqModel(
    val enroll: Boolean,
    val unenroll: Boolean,
    val reminder: Boolean
)
