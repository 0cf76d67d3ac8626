/*
 * Describes what a goal page shows: texts, images, FAQs, two pitch lists and two PDF references.
 */
package com.dornerio.tbapp.models.bralara.goalpage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dornerio.tbapp.models.misc.ProductPitch
import com.dornerio.tbapp.models.misc.ProductPitchesNumber
import com.dornerio.tbapp.models.passes.models.FaqItem

/**
 * JSON keys "sectionPitch" and "pitch" map to pitches and pitchNumbers; currPdf is non-null while
 * brochurePdf may be null. Defaults for facultyTitle and heading apply on Kotlin constructor
 * calls, and the four var titles can be changed after creation.
 */
@Keep
data class GoalProperties(
    val title: String,
    val subtitle: String?,
    val description: String?,
    val icon: String?,
    val features: String?,
    val bgImage: String?,
    val faqs: List<FaqItem>?,
    @SerializedName("sectionPitch")
    val pitches: List<ProductPitch>?,
    val facultyTitle: String = "",
    @SerializedName("pitch")
    val pitchNumbers: List<ProductPitchesNumber>?,
    val currPdf: CurrPdf,
    val brochurePdf: CurrPdf?,
    var heading:String = "",
    @SerializedName("primaryTitle")
    var primaryTitle: String,
    @SerializedName("descriptionTitle")
    var descriptionTitle: String,
    @SerializedName("pitchTitle")
    var pitchTitle: String
)
