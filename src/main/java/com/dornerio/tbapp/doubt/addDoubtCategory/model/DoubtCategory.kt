package com.dornerio.tbapp.doubt.addDoubtCategory.model

/**
 * A subject the doubt can be filed under; isActive marks the one the student picked.
 */
data class DoubtCategory(
    var isActive: Boolean,
    var categoryId: String,
    var categoryName: String
)
