package com.dornerio.tbapp.models.doubts.similarDoubts

/** The similar doubt or question being reviewed: its type and id. */
data class TypeAndId(
    var type: String = "",
    var id: String = ""
)
