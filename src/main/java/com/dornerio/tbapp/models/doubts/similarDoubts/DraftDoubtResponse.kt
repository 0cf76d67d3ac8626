package com.dornerio.tbapp.models.doubts.similarDoubts

import com.dornerio.tbapp.models.misc.DoubtsItem

/**
 * A doubt saved as a draft while it is written, with the doubts and questions like it.
 */
data class DraftDoubtResponse(
    val doubt: DoubtsItem = DoubtsItem(),
    val searchResult: SimilarDoubtsResponse? = null
)
