package com.dornerio.tbapp.models.passes

import androidx.annotation.StringRes

/** A heading on the passes page: a text from the app, or one the server sent (the exam count). */
data class PassTitleHeading(
    @StringRes val titleId: Int = 0,
    val examCount: String? = null,
) {
    @get:StringRes
    val localString: Int
        get() = titleId

    val serverString: String
        get() = examCount.orEmpty()
}
