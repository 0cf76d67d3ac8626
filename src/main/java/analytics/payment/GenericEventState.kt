package analytics.payment

class GenericEventState {
    var screen: String = ""
    var category: String = ""
    var action: String = ""
    var label: String = ""
    var value: String = ""
    /**
     * count starts at zero, and nothing here keeps it non-negative.
     */
    var count: Int = 0

    /** A FAQ click on a goal's course page: which FAQ, on which goal and course. */
    var faqIndex: Int = 0
    var goalId: String = ""
    var goalName: String = ""
    var courseName: String = ""
}
