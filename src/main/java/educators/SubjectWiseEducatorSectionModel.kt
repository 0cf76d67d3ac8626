/*
 * Holds subject tabs and an educator list, both empty by default, plus an optional keyed map.
 */
package educators

data class SubjectWiseEducatorSectionModel(
    val subjectsTabs: MutableList<GoalSubjectsModel> = mutableListOf(),
    val allFacultyList: MutableList<SubjectWiseEducatorModel> = mutableListOf(),
    val subjectWiseFacultyHashMap: MutableMap<String, MutableList<SubjectWiseEducatorModel>?>? = null
)
