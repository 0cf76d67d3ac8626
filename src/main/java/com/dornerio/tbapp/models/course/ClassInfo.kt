package com.dornerio.tbapp.models.course

/**
 * What a course page shows about a course: its feature counts, FAQs, reviews, skill course
 * sections, highlights, certificates and marketing tags.
 */
data class ClassInfo(
    val titles: String?,
    val introVideoUrl: String,
    val velviRaImage: String?,
    val classFeature: ClassFeature?,
    val classImageFeature: List<ImageFeature>?,
    val faqs: List<ArrayList<Faq>>?,
    val testimonials: List<Testimonial>?,
    val programFeatures: ProgramFeatures?,
    val projectsTaught: ProjectsTaught?,
    val technologiesTaught: TechnologiesTaught?,
    val keyHighlights: ProgramFeatures?,
    val topRecruiters: TopRecruiters?,
    val certificateList: List<CourseCertificate>?,
    val marketingTags: MarketingTags
) {
    /** One question of the course FAQ; position is its number in the list, set by the app. */
    data class Faq(
        val question: String?,
        val answer: String?
    ) {
        var position: Int = 0
    }

    /** A pointer of the course page: an image with its title. */
    data class ImageFeature(
        val image: String,
        val title: String
    )

    /** The companies that hire from a skill course. */
    data class TopRecruiters(
        val text: String?,
        val image: Details.Image?
    )

    /** The skills a course teaches, its rating and extra tags. */
    data class MarketingTags(
        val learnSkill: List<String>,
        val rating: String?,
        val extraTags: List<String>?
    )
}
