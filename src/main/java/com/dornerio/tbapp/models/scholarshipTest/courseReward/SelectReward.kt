package com.dornerio.tbapp.models.scholarshipTest.courseReward

import androidx.annotation.Keep

/** The student's scholarship reward for a course, if any. */
@Keep
data class SelectReward(
    val success: Boolean = false,
    val data: SelectRewardItem? = null
)
