package com.dornerio.tbapp.models.testbookSelect.courseCategory

import com.dornerio.tbapp.models.testbookSelect.response.ClassesItem

/** A page of the classes (courses) of an exam category. */
data class CourseCategoriesContent(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(val classes: List<ClassesItem>? = null)
}
