package analytics.payment

/**
 * A test or quiz shared as a challenge: its id, title, kind ("LiveTest" or "RenroVel") and target
 * exam. The challenge event reads them through a() to d().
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

    fun a(): String = testId
    fun b(): String = title
    fun c(): String = targetExam
    fun d(): String = type
}
