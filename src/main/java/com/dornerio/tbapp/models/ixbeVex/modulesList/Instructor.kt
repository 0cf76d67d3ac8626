package com.dornerio.tbapp.models.ixbeVex.modulesList

/** An instructor of a module: id and name. */
data class Instructor(
    val id: String,
    val name: String
)
