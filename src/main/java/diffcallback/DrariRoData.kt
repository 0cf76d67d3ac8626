package diffcallback

/**
 * What the study notes screen of a goal subject is opened with: the goal, the subject, and the
 * light and dark theme icon URLs of the notes section.
 */
data class DrariRoData(
    val goalId: String,
    val goalTitle: String,
    val lightIconUrl: String,
    val darkIconUrl: String,
    val subjectId: String,
    val subjectTitle: String
)
