/*
 * Mutable holder for generic view fields, which the test series setters below fill under other
 * names, so one instance can carry either a course view or a test series visit. Strings start
 * empty, dates start null, most flags start false, isEnabled starts true and position starts at
 * -1. Callers create an instance, call the setters they need in any order and then read the public
 * fields. Calling a setter again overwrites the value it stored before.
 */
package analytics.payment

import java.util.Date

class CourseViewAttributes {
    var subject: String = ""
    var chapter: String = ""
    var topic: String = ""
    var teacher: String = ""
    /**
     * Starts at -1; setTotalTests stores the test count here, so the value stays -1 whenever that
     * setter is never called.
     */
    var position: Int = -1
    var batch: String = ""
    var courseId: String = ""
    var isAvailable: Boolean = false
    var isVerified: Boolean = false
    var isLive: Boolean = false
    var isCompleted: Boolean = false
    var isLocked: Boolean = false
    var isFree: Boolean = false
    var startDate: Date? = null
    var endDate: Date? = null
    var isEnabled: Boolean = true
    var source: String = ""
    var medium: String = ""
    var language: String = ""
    var quality: String = ""
    var title: String = ""
    var duration: String = ""
    var sessionId: String = ""

    /**
     * These three are private and are written only by their setters, so code outside this class
     * cannot read them.
     */
    private var couponApplied: Boolean = false
    private var couponCode: String = ""
    private var purchaseCardShown: Boolean = false

    /*
     * Setters for the test series screen. Each stores into the field that TestSeriesVisitedEvent
     * reports under the matching key, e.g. the product name as "productName" (title) and the
     * target title as "target" (source); the screen's own source goes to "module" (courseId).
     */
    fun setProductName(productName: String) { title = productName }
    fun setProductId(productId: String) { subject = productId }
    fun setSelectedExamId(examId: String) { chapter = examId }
    fun setSelectedExamName(examName: String) { topic = examName }
    fun setScreen(screen: String) { teacher = screen }
    fun setTotalTests(totalTests: Int) { position = totalTests }
    fun setCouponApplied(applied: Boolean) { couponApplied = applied }
    fun setCouponCode(code: String) { couponCode = code }
    fun setGlobalPassExpired(expired: Boolean) { isVerified = expired }
    fun setGlobalPassActive(active: Boolean) { isAvailable = active }
    /**
     * Kotlin already generates the JVM setters setSource(String), setFree(boolean) for isFree,
     * setStartDate(Date) and setEndDate(Date) for these properties. Each clashing function here is
     * therefore renamed, and Java callers use putSource, putFree, putStartDate and putEndDate.
     */
    @JvmName("putSource")
    fun setSource(source: String) { courseId = source }
    fun setPurchaseCardShown(shown: Boolean) { purchaseCardShown = shown }
    fun setTbPassExpired(expired: Boolean) { isFree = expired }
    fun setTbPassActive(active: Boolean) { isLive = active }
    @JvmName("putFree")
    fun setFree(free: Boolean) { isCompleted = free }
    @JvmName("putStartDate")
    fun setStartDate(date: Date) { startDate = date }
    @JvmName("putEndDate")
    fun setEndDate(date: Date) { endDate = date }
    fun setPassApplicable(applicable: Boolean) { isLocked = applicable }
    fun setTargetId(targetId: String) { medium = targetId }
    fun setTargetTitle(targetTitle: String) { source = targetTitle }
    fun setTargetGroupId(targetGroupId: String) { quality = targetGroupId }
    fun setTargetGroupTitle(targetGroupTitle: String) { language = targetGroupTitle }
    fun setSuperGroupId(superGroupId: String) { sessionId = superGroupId }
    fun setSuperGroupTitle(superGroupTitle: String) { duration = superGroupTitle }
}
