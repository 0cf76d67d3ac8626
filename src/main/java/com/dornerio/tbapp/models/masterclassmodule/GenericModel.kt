package com.dornerio.tbapp.models.masterclassmodule

/**
 * A titled group of items shown as one row (a horizontal list); type names the group.
 */
data class GenericModel(
    val type: String,
    val mutableList: MutableList<Any>?
)
