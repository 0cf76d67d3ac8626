package com.dornerio.tbapp.models.dashboard

/** Where the student is, and when that was read (the device clock, formatted). */
data class StudentLocation(
    val lat: Double,
    val lng: Double,
    val timeStamp: String
)
