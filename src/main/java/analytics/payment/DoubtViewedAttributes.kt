package analytics.payment

/** A doubt opened: its type, id and subject, how many answers it has, and its state. */
class DoubtViewedAttributes {
    var type: String? = ""
    var doubtID: String? = ""
    var subject: String? = ""
    var answerCount: Int = 0
    var hasImages: Boolean = false
    var isSolved: Boolean = false
}
