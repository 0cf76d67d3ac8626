/*
 * Holds the lesson, chapter, screen, action and category values of a share event.
 */
package attributes

class ShareAttributes {
    var lessonId: String? = ""
    var productType: String? = ""
    var screen: String? = ""
    var lessonName: String? = ""
    var action: String? = ""
    var category: String? = ""
    var chapterTitle: String? = ""
}
