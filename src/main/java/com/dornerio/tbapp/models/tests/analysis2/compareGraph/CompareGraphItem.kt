/*
 * Groups the topper, user and average stats for one comparison graph with the maximum marks,
 * questions and time they are measured against.
 */
package com.dornerio.tbapp.models.tests.analysis2.compareGraph

/**
 * Any of the three stats may be null, and isASM defaults to false when omitted.
 */
data class CompareGraphItem(
    var doesContainPartialQuestions : Boolean,
    var topperStats : CompareGraphStats?,
    var userStats : CompareGraphStats?,
    var avgStats : CompareGraphStats?,
    var maxMarks : Float,
    var maxQues : Int,
    var maxTime : Float,
    var isASM : Boolean = false,
    var maxTScore : Int?
)
