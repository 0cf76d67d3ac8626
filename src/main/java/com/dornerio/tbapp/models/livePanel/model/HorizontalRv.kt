package com.dornerio.tbapp.models.livePanel.model

/**
 * A row that scrolls sideways, with its items (e.g. the test categories to filter by).
 */
data class HorizontalRv(
    val itemList: MutableList<Any>
)
