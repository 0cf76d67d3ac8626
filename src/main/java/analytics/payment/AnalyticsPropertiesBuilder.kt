package analytics.payment

/**
 * Feedback on a doubt's answer: the doubt, what it is about (its entity type and subject tags),
 * whether it has images, the feedback (1 positive, 0 negative) and whether the user replied. The
 * callers name some values differently (setType or setEntityType, setFeedbackValue or
 * setFeedback, setSkipped or setVerified), so each name sets its field.
 */
class AnalyticsPropertiesBuilder {
    var doubtId: String = ""
    var type: String = ""
    var subject: String = ""
    var hasImage: Boolean = false
    var isSuccess: Int = 0
    var hasUserReply: Boolean = false

    fun getEntityType(): String = type
    fun setEntityType(entityType: String) { type = entityType }
    fun setHasImages(hasImages: Boolean) { hasImage = hasImages }
    fun setFeedbackValue(value: Int) { isSuccess = value }
    fun setFeedback(value: Int) { isSuccess = value }
    fun setSkipped(skipped: Boolean) { hasUserReply = skipped }
    fun setVerified(verified: Boolean) { hasUserReply = verified }
}
