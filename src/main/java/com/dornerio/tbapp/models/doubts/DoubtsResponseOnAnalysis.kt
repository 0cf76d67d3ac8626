package com.dornerio.tbapp.models.doubts

import com.dornerio.tbapp.models.misc.DoubtsItem

/**
 * The doubts asked on the subjects of a test, shown on its analysis; the first one is shown.
 */
data class DoubtsResponseOnAnalysis(
    val success: Boolean? = null,
    val data: Data? = null
) {
    data class Data(val doubts: List<DoubtsItem?>? = null)
}
