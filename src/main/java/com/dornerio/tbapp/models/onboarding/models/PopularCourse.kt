package com.dornerio.tbapp.models.onboarding.models

/** The carousel row of popular exams in onboarding. */
data class PopularCourse(val targets: ArrayList<Target>)
