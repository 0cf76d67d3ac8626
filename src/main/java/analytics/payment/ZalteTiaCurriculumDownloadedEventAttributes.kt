package analytics.payment

/**
 * Data class, so equality compares fields; screen defaults to ZalteTia.
 */
data class ZalteTiaCurriculumDownloadedEventAttributes(
    var productID: String = "",
    var productName: String = "",
    var screen: String = "ZalteTia"
)
