package com.dornerio.tbapp.models.purchasedCourse.subjectFilter

/** The row of free demo modules on a course page; two rows are equal when they hold the same modules. */
data class SelectDemoModules(
    var moduleList: ArrayList<Any> = ArrayList(),
)
