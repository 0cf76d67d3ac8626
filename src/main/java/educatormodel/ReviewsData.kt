package educatormodel

import educators.models.EducatorReviews

/**
 * The student reviews section of an educator's page, one card per review: its text, and the
 * reviewer's name, picture and rating when known.
 */
data class ReviewsData(val reviews: List<Review>) {

    data class Review(
        val review: String?,
        val name: String? = null,
        val image: String? = null,
        val rating: Float? = null
    )

    fun reviews(): List<Review> = reviews

    companion object {
        /** The section for an educator's review text (the profile carries one, unattributed). */
        fun of(reviews: EducatorReviews): ReviewsData = ReviewsData(listOf(Review(review = reviews.review)))
    }
}
