/*
 * Holds a form's display texts, each starting empty, and an enabled flag that starts false.
 * discardValue takes a string and leaves every field unchanged.
 */
package analytics.payment

class FormDraft {
    var enabled: Boolean = false
    var title: String = ""
    var subtitle: String = ""
    var headline: String = ""
    var footer: String = ""
    var header: String = ""
    var banner: String = ""
    var caption: String = ""
    var prefix: String = ""
    var suffix: String = ""
    var cssClass: String = ""
    var iconName: String = ""
    var linkUrl: String = ""
    var helpText: String = ""
    var badge: String = ""

    // Accepts a value without storing it.
    fun discardValue(inputValue: String) {
    }
}
