package com.dornerio.tbapp.models.testSeriesSections.models

import androidx.annotation.Keep
import com.dornerio.tbapp.models.coursesCategory.PurchaseInfoData
import com.dornerio.tbapp.models.misc.SuperGroup
import com.dornerio.tbapp.models.misc.Target
import com.dornerio.tbapp.models.misc.TargetGroup
import com.google.gson.annotations.SerializedName

/** A test series: what it is, its sections, what it costs and the student's progress in it. */
@Keep
data class TestSeries(
    @SerializedName("details") val details: Details,
    @SerializedName("pricing") val pricing: Pricing,
    @SerializedName("studentStats") val studentStats: StudentStats
) {
    /** The series' name, the exams it is for and how it can be bought. */
    @Keep
    data class Details(
        @SerializedName("id", alternate = ["_id"]) val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("target") val target: List<Target>?,
        @SerializedName("superGroup") val superGroup: List<SuperGroup>?,
        @SerializedName("purchaseInfo") val purchaseInfo: List<PurchaseInfoData>?,
        @SerializedName("colourHex") val colourHex: String?,
        @SerializedName("languages") val languages: List<String>?,
        @SerializedName("sections") val sections: List<Section>,
        @SerializedName("totalTestCount") var totalTestCount: Int,
        @SerializedName("attemptedPercent") val attemptedPercent: Double
    ) {
        /** The target titles, comma separated. */
        val tTargetTitleString: String? get() = target?.mapNotNull { it.title }?.joinToString(",")

        /** The super group ids, comma separated. */
        val tSuperGroupIDString: String? get() = superGroup?.mapNotNull { it.id }?.joinToString(",")

        /** The super group titles, comma separated. */
        val tSuperGroupTitleString: String? get() = superGroup?.mapNotNull { it.title }?.joinToString(",")

        /** The series' logo. */
        @SerializedName("icon") val icon: String? = null

        /** Sets totalTestCount to the free and paid tests of every subsection of every section. */
        fun setCustomProperties() {
            totalTestCount = sections.sumOf { section ->
                section.subsections?.sumOf { it.freeTestCount + it.paidTestCount } ?: 0
            }
        }

        /** What the series covers, as the explore card shows it. */
        @SerializedName("description") val description: String? = null

        /** The free and paid tests of the series. */
        @SerializedName("freeTestCount") val freeTestCount: Int? = null
        @SerializedName("paidTestCount") val paidTestCount: Int? = null

        /** Whether the card offers the syllabus. */
        @SerializedName("showSyllabus") val showSyllabus: Boolean? = null

        /** The exam groups the series is for. */
        @SerializedName("targetGroup") val targetGroup: List<TargetGroup>? = null

        /** The target ids, comma separated. */
        val tTargetIDString: String? get() = target?.mapNotNull { it.id }?.joinToString(",")

        /** The target group ids, comma separated. */
        val tTargetGroupIDString: String? get() = targetGroup?.mapNotNull { it.id }?.joinToString(",")

        /** The target group titles, comma separated. */
        val tTargetGroupTitleString: String? get() = targetGroup?.mapNotNull { it.title }?.joinToString(",")

        /** Whether the whole series is free. */
        @SerializedName("isFree") val isFree: Boolean = false

        @SerializedName("slug") private val slugName: String? = null

        /** The series' name in its web link; empty when the server sends none. */
        val slug: String get() = slugName ?: ""
    }

    /** How many of the series' tests the student has attempted, and what the student may open. */
    @Keep
    data class StudentStats(
        @SerializedName("testsAttempted") val testsAttempted: Int,
        @SerializedName("accessDetails") val accessDetails: AccessDetails
    )

    /** Whether the student is enrolled in the series and may open its paid tests. */
    @Keep
    data class AccessDetails(
        @SerializedName("canAccess") val canAccess: Boolean,
        @SerializedName("enrolled") val enrolled: Boolean
    )

    /** The price and the coupon applied to it. */
    @Keep
    data class Pricing(
        @SerializedName("cost") val cost: Int,
        @SerializedName("couponCode") val couponCode: String?
    )

    /** The series' id, under the name the release plan reads it by. */
    val _id: String get() = details.id

    /** The series' details (its name first), under the name the release plan reads them by. */
    val properties: Details get() = details
}
