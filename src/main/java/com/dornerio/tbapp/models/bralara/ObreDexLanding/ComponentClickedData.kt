/*
 * Pairs a goal id with its name as an immutable value.
 */
package com.dornerio.tbapp.models.bralara.ObreDexLanding

data class ComponentClickedData(
  val goalId: String,
  val goalName: String
)
