/*
 * Carries a string key and an optional value posted over EventBus.
 */
package app.subjectfilter

class SubjectFilterEvent(var key: String, var value: Any?) {
    companion object
}
