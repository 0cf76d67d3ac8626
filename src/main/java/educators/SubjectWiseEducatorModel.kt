/*
 * Record for one educator: designation and coaching must be non-null, while pitch points, subjects
 * and popularity may be null.
 */
package educators

import com.dornerio.tbapp.models.bralara.faculty.GoalFacultySubjects

data class SubjectWiseEducatorModel(
    val educatorId: String,
    val name: String,
    val photo: String?,
    val shortBio: String?,
    val pitchPoints: MutableList<EducatorPitchPoint>?,
    val isPopular: Boolean?,
    val subjects: MutableList<GoalFacultySubjects>?,
    val designation: String,
    val coaching: String
)
