package analytics.payment

/**
 * A test or quiz shared as a challenge: its id, title, kind ("LiveTest" or "RenroVel") and target
 * exam. The challenge event reads them through the accessors named after them.
 */
class WhatsAppChallengeAttributes {
    private var testId: String = ""
    private var title: String = ""
    private var targetExam: String = ""
    private var type: String = ""

    fun setTestId(testId: String?) { this.testId = testId ?: "" }
    fun setTitle(title: String?) { this.title = title ?: "" }
    fun setTargetExam(targetExam: String?) { this.targetExam = targetExam ?: "" }
    fun setType(type: String?) { this.type = type ?: "" }

    fun testId(): String = testId
    fun title(): String = title
    fun targetExam(): String = targetExam
    fun type(): String = type
}
