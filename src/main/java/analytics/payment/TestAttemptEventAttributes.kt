/*
 * Five nullable strings for a test-attempt event, each starting empty.
 */
package analytics.payment

class TestAttemptEventAttributes {
    var screen: String? = ""
    var entityID: String? = ""
    var entityName: String? = ""
    var language: String? = ""
    var target: String? = ""
}
