/*
 * Holds the product, target and page of a masterclass series visit, each empty until set.
 */
package analytics.payment

class MasterclassSeriesVisitedEventAttributes {
    var productId: String? = ""
    var productName: String? = ""
    var target: String? = ""
    var page: String? = ""
}
