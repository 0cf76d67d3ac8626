package com.dornerio.tbapp.models.courseResource

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One tile of a resource grid: what it opens (type, for the course with this id and name) and
 * how it looks (title, icon and the icon's background).
 */
open class ResourceEntityModel(
    open val type: Enum<*>?,
    val courseId: String?,
    val courseName: String?,
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    @ColorRes val iconBackground: Int
)
