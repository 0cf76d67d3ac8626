package com.dornerio.tbapp.models.purchasedCourse.unenrolledCourses

import androidx.annotation.Keep
import com.dornerio.tbapp.models.coursesCategory.ClassProperties
import com.google.gson.annotations.SerializedName

/** A class the student is not enrolled in, as the classes list shows it. */
@Keep
data class UnenrolledClasses(
    @SerializedName("class")
    val classX: ClassX? = null
) {
    @Keep
    data class ClassX(
        val id: String? = null,
        val titles: String? = null,
        val courseLogo: String? = null,
        val isDemoModuleAvail: Boolean? = null,
        val classProperties: ClassProperties? = null
    )
}
