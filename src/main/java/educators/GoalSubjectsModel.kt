/*
 * Holds an optional subject id and name, both null by default.
 */
package educators

data class GoalSubjectsModel(
    val subjectId: String? = null,
    val subjectName: String? = null
)
