/*
 * Holds mutable strings for a goal's id, name and logo, plus one PDF's URL, name and id.
 */
package com.dornerio.tbapp.models.bralara.goalpage

data class GoalRequestCallback(
        var goalId: String,
        var goalName: String,
        var currUrl: String,
        var currName: String,
        var goalLogoUrl: String,
        var pdfId: String
)
