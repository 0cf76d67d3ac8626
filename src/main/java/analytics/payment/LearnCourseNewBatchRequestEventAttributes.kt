/*
 * Holds the product, target, screen and type of a new-batch request as nullable strings that start
 * empty.
 */
package analytics.payment

class LearnCourseNewBatchRequestEventAttributes {
    var productId: String? = ""
    var target: String? = ""
    var screen: String? = ""
    var productName: String? = ""
    var productType: String? = ""
    var targetId: String? = ""
}
