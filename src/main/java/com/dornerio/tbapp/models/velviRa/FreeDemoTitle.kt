package com.dornerio.tbapp.models.velviRa

import androidx.annotation.StringRes

/** The heading above a course's free demo classes. */
data class FreeDemoTitle(@StringRes val title: Int)
