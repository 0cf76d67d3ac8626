package com.dornerio.tbapp.models.course.cytaNoInfo

import com.dornerio.tbapp.models.course.BasicClassInfo
import com.dornerio.tbapp.models.ixbeVex.model.NextActivity

import jh.c_2

/**
 * Only showCalc is nullable and defaulted to false, so readers must handle null too.
 */
data class Data(
        @c_2("basicClassInfo")
        var basicClassInfo: BasicClassInfo,
        @c_2("module")
        var module: Module,
        @c_2("nextActivity")
        var nextActivity: NextActivity,
        @c_2("practice")
        var practice: Practice,
        @c_2("showCalc")
        var showCalc: Boolean? = false
)
