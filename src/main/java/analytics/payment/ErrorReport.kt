/*
 * Error details with text fields empty by default; retryCount starts at -1, not 0.
 */
package analytics.payment

class ErrorReport {
    var title: String = ""
    var message: String = ""
    var stackTrace: String = ""
    var source: String = ""
    var retryCount: Int = -1
    var hint: String = ""
}
