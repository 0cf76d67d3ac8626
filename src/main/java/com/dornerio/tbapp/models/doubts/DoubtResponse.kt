package com.dornerio.tbapp.models.doubts

import com.dornerio.tbapp.models.misc.DoubtsItem

/**
 * One doubt, as opened on its own page.
 */
data class DoubtResponse(
    val success: Boolean? = null,
    val data: Data? = null
) {
    data class Data(val doubt: DoubtsItem? = null)
}
