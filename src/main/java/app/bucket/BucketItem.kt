package app.bucket

import model.Bucket
import model.SubjectGroup

/**
 * One bucket row of the pre-instructions screen, built from a test.preinstructions.models.Bucket2.
 * [subjects] are the sections chosen so far (each with its id), [sections] all that the bucket
 * offers. An optional bucket has a single section, ticked in place by a checkbox. As a
 * SubjectGroup it is counted by the save-and-proceed summary.
 */
class BucketItem(
    val id: String,
    val name: String?,
    val isOptional: Boolean,
    val isChecked: Boolean,
    subjects: List<Bucket>,
    val sections: List<Bucket>,
    val maxSubjects: Int,
    val durationMinutes: Int
) : SubjectGroup(durationMinutes, subjects)
