package com.dornerio.tbapp.models.calveDex

/** The title row of a skill course's program features. */
data class CalveDexCourseProgramFeaturesTitleInfo(val title: String)
