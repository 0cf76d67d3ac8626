package educators.models

/** The review text shown on an educator's page. */
data class EducatorReviews(val review: String)
