package payment

/** What the selection PDF download event reports: the product, the screen and the target. */
class SelectionPdfDownloadedEventAttributes {
    var productId: String = ""
    var productName: String = ""
    var screen: String = ""
    var target: String = ""
    var targetId: String = ""
    var targetGroup: String = ""
    var targetGroupId: String = ""
    var superGroup: String = ""
    var superGroupId: String = ""
}
