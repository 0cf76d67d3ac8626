/*
 * Holds a PDF's name and whether its viewer was opened, the latter kept as text.
 */
package analytics.payment

class PdfDownloadEventAttributes {
    var pdfName: String? = ""
    var wasViewerOpened: String? = ""
}
