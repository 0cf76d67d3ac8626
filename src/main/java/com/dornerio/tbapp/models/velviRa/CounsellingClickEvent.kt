package com.dornerio.tbapp.models.velviRa

/** A tap asking to talk to a counsellor, with where it came from. */
data class CounsellingClickEvent(val clickText: String)
