/*
 * Groups a title, heading and subheading as three non-null strings.
 */
package com.dornerio.tbapp.models.bralara.goalpage

data class GoalMetaProperties(
    val title: String,
    val heading: String,
    val subHeading: String
)
