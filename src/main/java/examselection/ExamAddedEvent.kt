package examselection

import com.dornerio.tbapp.models.onboarding.SuperGroupInfo

/**
 * Posted when an exam is added to the onboarding selection; examCount is the selection's size
 * after the change.
 */
data class ExamAddedEvent(
    val examId: String,
    val title: String = "",
    val imageUrl: String? = null,
    val superGroups: List<SuperGroupInfo>? = null,
    val subtitle: String? = null,
    val category: String? = null,
    val examCount: Int = 0
)
