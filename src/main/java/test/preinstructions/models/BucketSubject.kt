package test.preinstructions.models

/** A subject (test section) the student may choose within a bucket. */
data class BucketSubject(
    val subjectId: String,
    val subjectName: String,
    val chosen: Boolean
)
