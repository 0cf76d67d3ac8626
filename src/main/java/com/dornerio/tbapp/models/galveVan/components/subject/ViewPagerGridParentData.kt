package com.dornerio.tbapp.models.galveVan.components.subject

/**
 * The subject grid, paged: all its subjects, and one page (BatchObject) per batch. batchCount is
 * the number of pages.
 */
data class ViewPagerGridParentData(
    val batchSize: Int
) {
    val subjects: MutableList<GridCardWithBorderData> = mutableListOf()
    val subjectsBatch: MutableList<BatchObject> = mutableListOf()

    val batchCount: Int
        get() = subjectsBatch.size

    /**
     * The subjects of the grid, page by page (page index to its tiles).
     */
    data class BatchObject(
        val batches: LinkedHashMap<Int, ArrayList<GridCardWithBorderData>>
    )
}
