/*
 * Keeps sixteen nullable string fields. Every other property is a second name with no storage of
 * its own that reads and writes one of them under a different name: for example, courseId uses
 * questionId, productType uses testId and category uses superGroup. A value set under either name
 * is read back under both and replaces the other, so setting chapterName and then parentProductId
 * keeps only the second. All fields start empty, and videoId, videoName and screen are the only
 * ones without a second name.
 */
package analytics.payment

class SavedQuestionEventAttributesBuilder {
    var videoId: String? = ""
    var videoName: String? = ""
    var questionId: String? = ""
    var questionType: String? = ""
    var testId: String? = ""
    var parentProductCategory: String? = ""
    var parentProductId: String? = ""
    var parentProductType: String? = ""
    var parentProductName: String? = ""
    var isParentFree: String? = ""
    var module: String? = ""
    var screen: String? = ""
    var subject: String? = ""
    var target: String? = ""
    var group: String? = ""
    var superGroup: String? = ""
    var courseId: String?
        get() = questionId
        set(newValue) {
            questionId = newValue
        }
    var courseName: String?
        get() = questionType
        set(newValue) {
            questionType = newValue
        }
    var productType: String?
        get() = testId
        set(newValue) {
            testId = newValue
        }
    var chapterId: String?
        get() = parentProductCategory
        set(newValue) {
            parentProductCategory = newValue
        }
    var chapterName: String?
        get() = parentProductId
        set(newValue) {
            parentProductId = newValue
        }
    var moduleId: String?
        get() = parentProductType
        set(newValue) {
            parentProductType = newValue
        }
    var moduleName: String?
        get() = parentProductName
        set(newValue) {
            parentProductName = newValue
        }
    /**
     * entityId reads and writes isParentFree, a String field that holds any text, and entityName
     * goes to module.
     */
    var entityId: String?
        get() = isParentFree
        set(newValue) {
            isParentFree = newValue
        }
    var entityName: String?
        get() = module
        set(newValue) {
            module = newValue
        }
    var sectionId: String?
        get() = subject
        set(newValue) {
            subject = newValue
        }
    var sectionName: String?
        get() = target
        set(newValue) {
            target = newValue
        }
    var pageName: String?
        get() = group
        set(newValue) {
            group = newValue
        }
    var category: String?
        get() = superGroup
        set(newValue) {
            superGroup = newValue
        }
}
