package events

/**
 * Attributes of a test opened from a super-coaching (goal) test series, collected before the
 * event is tracked. Unset values stay empty.
 */
class SuperCoachingEventBuilder {
    var goalId: String = ""
    var goalTitle: String = ""
    var isZalteTia: Boolean = false
    var source: String = ""
    var testId: String = ""
    var testTitle: String = ""
}
