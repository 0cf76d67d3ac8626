package model

/** The subjects chosen from one bucket, each of which takes the bucket's duration (in minutes). */
data class SubjectGroup(
    val duration: Int,
    val subjects: List<Bucket>
)
