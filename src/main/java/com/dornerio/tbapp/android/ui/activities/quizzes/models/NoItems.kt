package com.dornerio.tbapp.android.ui.activities.quizzes.models

/** The empty-state row of a list: the string resource it shows. */
data class NoItems(val resourceId: Int)
