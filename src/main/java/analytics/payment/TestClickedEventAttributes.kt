/*
 * Five nullable strings starting empty and an isPurchased flag starting false.
 */
package analytics.payment

class TestClickedEventAttributes {
    var goalId: String? = ""
    var goalTitle: String? = ""
    var isPurchased: Boolean = false
    var screen: String? = ""
    var testId: String? = ""
    var testName: String? = ""
}
