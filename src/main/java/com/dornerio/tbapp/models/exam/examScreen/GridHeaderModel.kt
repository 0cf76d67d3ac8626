package com.dornerio.tbapp.models.exam.examScreen

import android.view.View

/**
 * A tile of the exam screen's grid: its title, icon and background colour (resources), the
 * count shown on its badge (0 hides it) and its click handler.
 */
data class GridHeaderModel(
    val title: String?,
    val imgRes: Int,
    val backgroundColor: Int,
    val badgeCount: Int = 0,
    val listener: View.OnClickListener? = null
)
