/*
 * Eight nullable text attributes for one analytics event, language among them, each starting empty
 * rather than null.
 */
package eventattributes

class StudyTabQuizStartedAttributes {
    var entityId: String? = ""
    var label: String? = ""
    var type: String? = ""
    var screen: String? = ""
    var clickText: String? = ""
    var language: String? = ""
    var target: String? = ""
    var entityName: String? = ""
}
