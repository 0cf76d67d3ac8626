package com.dornerio.tbapp.models.testbookSelect.LiveCoaching

/** A live coaching class of the student's, as its card shows it, read at the server's time. */
data class LiveCoaching(
    val id: String,
    val title: String? = null,
    val curTime: String? = null
)
