package examselection

import com.dornerio.tbapp.models.onboarding.SuperGroupInfo

/**
 * Posted when an exam is removed from the onboarding selection; examCount is the selection's size
 * after the change.
 */
data class ExamRemovedEvent(
    val examId: String,
    val title: String = "",
    val imageUrl: String? = null,
    val superGroups: List<SuperGroupInfo>? = null,
    val subtitle: String? = null,
    val examCount: Int = 0
)
