/*
 * Bundles a goal's name, id, monthly cost text and pitch list; showJoinButton defaults to true
 * when omitted.
 */
package com.dornerio.tbapp.models.bralara.ObreDexLanding

import com.dornerio.tbapp.models.misc.ProductPitchesNumber

data class SyriLinPitchesItem(
    var goalName: String,
    var goalPerMonthCost: String,
    var pitchesList: List<ProductPitchesNumber>,
    var goalId: String,
    var pitchTitle: String,
    var showJoinButton:Boolean= true
)
