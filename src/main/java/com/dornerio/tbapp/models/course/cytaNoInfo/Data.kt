/*
 * Gson payload that bundles basic class info, the module, the next activity, practice details and
 * an optional calculator flag.
 */
package com.dornerio.tbapp.models.course.cytaNoInfo

import com.dornerio.tbapp.models.course.BasicClassInfo
import com.dornerio.tbapp.models.course.NextActivity

import com.google.gson.annotations.SerializedName

data class Data(
        @SerializedName("basicClassInfo")
        var basicClassInfo: BasicClassInfo,
        @SerializedName("module")
        var module: Module,
        @SerializedName("nextActivity")
        var nextActivity: NextActivity,
        @SerializedName("practice")
        var practice: Practice,
        @SerializedName("showCalc")
        var showCalc: Boolean? = false
)
