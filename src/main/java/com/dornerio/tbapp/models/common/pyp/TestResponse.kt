package com.dornerio.tbapp.models.common.pyp

/** A previous year paper's test as the paper screens ask for it: whether an attempt can be resumed. */
data class TestResponse(
    val isResumable: Boolean?
)
