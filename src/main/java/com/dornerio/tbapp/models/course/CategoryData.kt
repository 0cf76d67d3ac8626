package com.dornerio.tbapp.models.course

import android.content.Context
import androidx.annotation.StringRes

/**
 * A course category and its course count. Categories from the network carry their name; the
 * app's own "all courses" entry carries a string resource instead.
 */
data class CategoryData(
    val categoryId: String,
    val categoryName: String,
    val count: Int,
    @StringRes val titleRes: Int?,
    val source: Int
) {
    /** The label to show: the app string for app-made entries, else the name from the network. */
    fun getCategoryName(context: Context): String =
        if (source == SOURCE_APP_STRINGS && titleRes != null) context.getString(titleRes) else categoryName

    companion object {
        const val SOURCE_APP_STRINGS = 0
        const val SOURCE_NETWORK = 1
    }
}
