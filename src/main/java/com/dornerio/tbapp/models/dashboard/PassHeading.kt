package com.dornerio.tbapp.models.dashboard

/** The heading card of the passes page. */
data class PassHeading(val passesTestPassStart: PassesTestPassStart)
