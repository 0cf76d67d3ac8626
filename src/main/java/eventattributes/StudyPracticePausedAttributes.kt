/*
 * Section, chapter and entity attributes for one analytics event as eight nullable texts, each
 * starting empty.
 */
package eventattributes

class StudyPracticePausedAttributes {
    var sectionId: String? = ""
    var entityId: String? = ""
    var superGroup: String? = ""
    var chapterName: String? = ""
    var target: String? = ""
    var entityName: String? = ""
    var chapterId: String? = ""
    var sectionName: String? = ""
}
