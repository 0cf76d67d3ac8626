package examselection

import com.dornerio.tbapp.models.onboarding.SuperGroupInfo

/**
 * An exam the student picked during onboarding. Two items are equal when their exam ids are, so
 * an item rebuilt from an event finds the one already in the selection.
 */
data class SelectedExamItem(val examId: String) {
    var title: String = ""
    var logo: String? = null
    var imageUrl: String? = null
    var superGroups: List<SuperGroupInfo>? = null
    var subtitle: String? = null
    var category: String? = null
    var isSelected: Boolean = false

    val id: String
        get() = examId

    val name: String
        get() = title
}
