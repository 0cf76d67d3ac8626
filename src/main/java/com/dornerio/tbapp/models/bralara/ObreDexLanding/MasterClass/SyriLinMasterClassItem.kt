/*
 * Mirrors the courses item but holds MasterclassSeries entries instead of Class items.
 */
package com.dornerio.tbapp.models.bralara.ObreDexLanding.MasterClass

import androidx.annotation.Keep
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.MasterclassSeries
import com.dornerio.tbapp.models.bralara.tag_stats.TagStats

@Keep
data class SyriLinMasterClassItem(
    val heading: String = "",
    val subHeading: String = "",
    var masterClassList: List<MasterclassSeries>,
    var tagsList: List<TagStats>?,
    var imageUrl: String
)
