package com.dornerio.tbapp.models.testbookSelect.LiveCoaching

/** The live coaching card: the student's live coaching classes. */
data class LiveCoachingCardData(val liveCoaching: List<LiveCoaching>)
