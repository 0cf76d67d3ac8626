package com.dornerio.tbapp.models.viewType

import androidx.annotation.StringRes

/** The heading above the live section of the exam page. */
data class LiveSectionTitleView(@StringRes val titleRes: Int)
