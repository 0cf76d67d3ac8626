package com.dornerio.tbapp.models.testbookSelect.ourSuccessfulBatch

/** Earlier (expired) batches of the categories' courses, shown as successful batches. */
data class OurSuccessfulBatch(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(val classes: List<Classe>? = null)
}
