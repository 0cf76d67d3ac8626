package com.dornerio.tbapp.models.stateHandling.course.response

/** The class details shown beside an entity. */
data class ClassInfo(
    val id: String? = null,
    val titles: String? = null,
    val url: String? = null,
    val availTill: String? = null,
    val isPremium: Boolean? = null,
    val type: String = "",
    val slug: String? = null,
    val cost: Int? = null,
    val oldCost: Int? = null,
    val description: String = "",
    val thumbnail: String? = null,
) {
    /** Whether the class is a premium one (isPremium). */
    val premium: Boolean? get() = isPremium
}
