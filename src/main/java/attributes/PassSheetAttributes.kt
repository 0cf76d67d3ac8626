/*
 * Holds lesson, chapter, screen and target values for a pass sheet event.
 */
package attributes

class PassSheetAttributes {
    var lessonId: String? = ""
    var chapterTitle: String? = ""
    var screen: String? = ""
    var lessonName: String? = ""
    var targetName: String? = ""
}
