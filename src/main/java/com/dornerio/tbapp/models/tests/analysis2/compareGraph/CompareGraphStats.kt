/*
 * Holds one person's figures for the comparison graph, all as whole numbers.
 */
package com.dornerio.tbapp.models.tests.analysis2.compareGraph

/**
 * tScore is the only nullable field, so every other value must be supplied.
 */
data class CompareGraphStats(
    var userName : String,
    var dpUrl : String,
    var score : Int,
    var accuracy : Int,
    var incorrect : Int,
    var correct : Int,
    var time : Int,
    var attempts : Int,
    var partial : Int,
    var tScore : Int?
)
