package obredex.mivero.models

import com.google.gson.annotations.SerializedName

/**
 * The classes answer read for a course's details page: for each class its title, coaching, the
 * purchase entries it is sold through, its feature counts, FAQ groups, promoted media and
 * languages.
 */
data class CourseOverviewResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(val classes: List<OverviewClass>? = null)

    data class OverviewClass(
        @SerializedName("_id") val id: String? = null,
        val titles: String? = null,
        val coachingName: String? = null,
        val promoEntityLessonId: String? = null,
        val purchaseInfo: List<PurchaseInfo>? = null,
        val classInfo: ClassInfo? = null,
        val classProperties: ClassProperties? = null
    )

    /** One way the class is sold: its type (e.g. "goalSubs") and the id of what is bought. */
    data class PurchaseInfo(
        @SerializedName("_id") val id: String? = null,
        val type: String? = null
    )

    data class ClassInfo(
        val classFeature: ClassFeature? = null,
        val faqs: List<List<Faq>?>? = null,
        val promotedMedia: List<PromotedMedia>? = null
    )

    data class ClassFeature(val features: List<Feature?>? = null)

    /** How many modules of one kind (type, e.g. "Video") the class has. */
    data class Feature(val type: String = "", val count: Int = 0)

    data class Faq(val question: String? = null, val answer: String? = null)

    /** A promoted video (itemId, by an educator) or image of the class. */
    data class PromotedMedia(
        val type: String = "",
        val itemId: String? = null,
        val facultyId: String? = null,
        val imageUrl: String? = null
    )

    data class ClassProperties(
        val languageInfo: String? = null,
        val materialLangInfo: String? = null,
        val curriculum: Curriculum? = null
    )

    data class Curriculum(val url: String? = null)
}
