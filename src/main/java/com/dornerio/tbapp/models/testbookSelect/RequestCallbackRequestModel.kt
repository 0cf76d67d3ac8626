package com.dornerio.tbapp.models.testbookSelect

import androidx.annotation.Keep

/** Asks for a call back about a course batch, from the page the student asked on. */
@Keep
data class RequestCallbackRequestModel(
    val name: String,
    val courseBatchId: String,
    val pageInfo: PageInfo
) {
    @Keep
    data class PageInfo(
        val pageId: String,
        val pageType: String
    )
}
