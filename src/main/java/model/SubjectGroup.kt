package model

/**
 * The subjects chosen from one bucket, each of which takes the bucket's duration (in minutes).
 * Open, so that a bucket row (app.bucket.BucketItem) is counted as its group.
 */
open class SubjectGroup(
    val duration: Int,
    val subjects: List<Bucket>
)
