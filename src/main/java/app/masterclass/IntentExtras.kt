package app.masterclass

/**
 * Keys of the extras that screens hand each other, and the lookup tables that screens share
 * while the app runs.
 */
object IntentExtras {

    /** The screen was opened from a notification. */
    const val EXTRA_FROM_NOTIFICATION = "from_notification"

    /** The dashboard restarts itself after the theme changed. */
    const val THEME_CHANGED = "theme_changed"

    /** Whether the dashboard currently shows the super (goal) home. */
    @JvmField
    var isSuperFragment = false

    /** Whether the masterclass screens are shown inside the Zaltetia product. */
    @JvmField
    var isZaltetia = false

    /** Blog term ids to the titles and analytics screen names of their pages, filled as pages load. */
    @JvmField
    val ttidTitles = HashMap<String, String>()

    @JvmField
    val ttidScreenNames = HashMap<String, String>()

    /** Blog topic slugs to the topic names the blog keeps, filled as the topics load. */
    @JvmField
    val topicsBySlug = HashMap<String, String>()

    /** The exam codes and names (see exams.ExamCodeMap), under the names the screens read them by. */
    object ExamCodeMap {
        @JvmField
        val examCodes: HashMap<String, String> = exams.ExamCodeMap.examCodes

        @JvmField
        val codes: HashMap<String, String> = exams.ExamCodeMap.examCodes

        @JvmField
        val examNames: HashMap<String, String> = exams.ExamCodeMap.examNames

        @JvmField
        val examNameMap: HashMap<String, String> = exams.ExamCodeMap.examNames

        @JvmField
        val NAMES: HashMap<String, String> = exams.ExamCodeMap.examNames
    }
}
