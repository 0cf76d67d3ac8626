package com.dornerio.tbapp.models.customGroups.singleGroup

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Opens one custom group of courses. */
@Parcelize
data class CustomGroupParams(val customGroupId: String) : Parcelable
