package com.dornerio.tbapp.models.bralara.postPurchase

/** A subject filter chip; title is the name shown. */
data class CategoryItem(
    val id: String,
    val name: String,
    var isSelected: Boolean
) {
    val title: String
        get() = name
}
