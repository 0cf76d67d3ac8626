/*
 * Holds six nullable strings starting empty and an Int isSuccess starting at 0, with six computed
 * properties that forward to them. For example, status reads and writes isSuccess, and source
 * forwards to category.
 */
package analytics.payment

class SuggestedTargetSelectedEventAttributes {
    var entityId: String? = ""
    var target: String? = ""
    var entityName: String? = ""
    var type: String? = ""
    var category: String? = ""
    var isSuccess: Int = 0
    var screen: String? = ""
    var examId: String?
        get() = entityId
        set(newValue) {
            entityId = newValue
        }
    var testName: String?
        get() = target
        set(newValue) {
            target = newValue
        }
    /**
     * courseId forwards to entityName, and targetName below forwards to type.
     */
    var courseId: String?
        get() = entityName
        set(newValue) {
            entityName = newValue
        }
    var targetName: String?
        get() = type
        set(newValue) {
            type = newValue
        }
    var status: Int
        get() = isSuccess
        set(newValue) {
            isSuccess = newValue
        }
    var source: String?
        get() = category
        set(newValue) {
            category = newValue
        }
}
