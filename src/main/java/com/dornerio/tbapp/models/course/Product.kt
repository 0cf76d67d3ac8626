package com.dornerio.tbapp.models.course

import com.dornerio.tbapp.models.velviRa.Emi
import com.google.gson.annotations.SerializedName

/**
 * A course as the product API returns it: price, seats, validity, where it is served from, the
 * targets it is for, and its class info and properties. The id and title strings of targets,
 * target groups and super groups are the comma separated lists analytics send.
 */
data class Product(
    @SerializedName("_id")
    val id: String,
    val titles: String,
    val type: String,
    var cost: Int,
    val oldCost: Int,
    val costUpfront: Boolean,
    var emis: List<Emi>?,
    val availTill: String,
    val canPurchasedThrough: String?,
    val courseLogo: String,
    val isFree: Boolean,
    val isOffer: Boolean,
    val isDemoModuleAvail: Boolean,
    val isSkillCourse: Boolean,
    val isStopEvents: Boolean,
    val premium: Boolean?,
    val numPurchased: Int,
    val quantity: Int,
    val freeProdValidity: Long?,
    val servesFrom: List<String>?,
    val shortDesc: String?,
    val descriptions: String?,
    val targets: List<Target>?,
    val targetGroups: List<Target>?,
    val superGroups: List<Target>?,
    val classInfo: ClassInfo,
    val classProperties: ClassProperties
) {
    val targetIDString: String get() = idsOf(targets)
    val targetTitleString: String get() = titlesOf(targets)
    val targetGroupIDString: String get() = idsOf(targetGroups)
    val targetGroupTitleString: String get() = titlesOf(targetGroups)
    val superGroupIDString: String get() = idsOf(superGroups)
    val superGroupTitleString: String get() = titlesOf(superGroups)

    private fun idsOf(list: List<Target>?): String =
        list.orEmpty().mapNotNull { it.id }.joinToString(",")

    private fun titlesOf(list: List<Target>?): String =
        list.orEmpty().mapNotNull { it.title }.joinToString(",")

    /** Whether the course is paid through the all-payments screen rather than the checkout. */
    val isJuspayTrans: Boolean = false

    /** The lesson that holds the course's promotional videos (its teachers' intros). */
    val promoEntityLessonId: String? = null

    /** Whether the course can be paid in instalments. */
    val emiAvailable: Boolean? = null

    val summary: String? = null

    /** The course's items (its subjects' parts), each with how much of it the student has done. */
    val items: List<Item> = emptyList()

    data class Item(
        @SerializedName(value = "_id", alternate = ["id"])
        val id: String = "",
        val percentCompleted: Int? = null
    )
}
