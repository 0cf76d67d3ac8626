package com.dornerio.tbapp.models.viewType

import androidx.annotation.StringRes

/** A heading row given as a string resource. */
data class HeadingItemViewType(@StringRes val title: Int)
