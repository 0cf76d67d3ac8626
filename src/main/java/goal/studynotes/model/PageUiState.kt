package goal.studynotes.model

import app.model.course.GoalSubscriptionInfo

/**
 * What a goal's study-notes page shows: its sections, the goal's cheapest subscription (null when
 * it has none) and the pitch banner for the dark and the light theme.
 */
data class PageUiState(
    val items: List<Any> = emptyList(),
    val goalInfo: GoalSubscriptionInfo? = null,
    val pitchImage: String = "",
    val pitchLightImage: String = ""
) {
    /** The goal's subscription, under the name the page screen reads it by. */
    val alnoLiaInfo: GoalSubscriptionInfo?
        get() = goalInfo

    /** The pitch image for the light theme. */
    val lightImage: String
        get() = pitchLightImage

    /** The pitch image for the dark theme. */
    val darkImage: String
        get() = pitchImage
}
