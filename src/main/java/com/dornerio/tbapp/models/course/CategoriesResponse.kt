package com.dornerio.tbapp.models.course

/** The course categories of the courses tab. */
data class CategoriesResponse(val data: ArrayList<CategoryData>?)
