package com.dornerio.tbapp.models.bundles.activities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The goal a doubt is asked in; saved as JSON in the preferences. */
@Parcelize
data class DoubtGoalBundle(
    var goalId: String,
    var goalTitle: String
) : Parcelable
