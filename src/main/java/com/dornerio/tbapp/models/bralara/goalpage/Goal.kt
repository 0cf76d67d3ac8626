/*
 * Models a goal read by Gson, mapping JSON "_id" to goalId and "properties" to the nullable
 * goalProperties.
 */
package com.dornerio.tbapp.models.bralara.goalpage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Goal(


        @SerializedName("_id")
        val goalId: String,
        val stats: GoalStats,

        @SerializedName("properties")
        val goalProperties: GoalProperties?
)
