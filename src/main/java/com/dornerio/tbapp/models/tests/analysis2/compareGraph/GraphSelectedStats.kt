/*
 * Holds one chosen stat value with its type label and background.
 */
package com.dornerio.tbapp.models.tests.analysis2.compareGraph

/**
 * All four fields are required, with no defaults.
 */
data class GraphSelectedStats(
    var stat : Int,
    var type : String,
    var bg : Int,
    var isForUser : Boolean
)
