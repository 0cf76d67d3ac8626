package com.dornerio.tbapp.models.course.search

import android.os.Parcelable
import com.dornerio.tbapp.models.moduleList.ModuleListBundle
import kotlinx.parcelize.Parcelize

/** Opens the search of a purchased course: the course, the module list to search, the tab. */
@Parcelize
data class CourseSearchBundle(
    var courseId: String = "",
    var courseName: String = "",
    var secondCourseId: String = "",
    var moduleId: String = "",
    var moduleName: String = "",
    var sectionId: String = "",
    var sectionName: String = "",
    var clickTag: String = "",
    var searchTab: String = "",
    var isActive: Boolean = false,
    var moduleListBundle: ModuleListBundle? = null
) : Parcelable
