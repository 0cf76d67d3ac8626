package com.dornerio.tbapp.models.coursesCategory

/** How a listed course runs. */
data class ClassProperties(val classType: ClassType, val color: Int = 0, val color_2: Int = 0)
