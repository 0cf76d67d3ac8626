package com.dornerio.tbapp.models.coursesCategory

/** How a listed course runs. */
data class ClassProperties(val classType: ClassType)
