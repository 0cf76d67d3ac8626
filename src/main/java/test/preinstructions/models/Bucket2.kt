package test.preinstructions.models

/**
 * A bucket of a test's sections from which the student chooses before the test starts.
 * [sections] keeps a null for each section that could not be read.
 */
data class Bucket2(
    val bucketId: String,
    val sections: List<BucketSubject?>,
    val chosenSections: List<BucketSubject>,
    val name: String?,
    val loadedOnVisible: Boolean,
    val chosenSection: Boolean,
    val maxAttemptLimit: Int,
    val sectionDuration: Int
)
