package app.pyp2

import com.dornerio.tbapp.models.common.pyp.PdfBundleData

/** The screen that shows a paper hears from the loading screen when the PDF is ready or dropped. */
interface PdfDownloadListener {
    fun onPdfDataLoaded(pdfData: PdfBundleData)

    fun onDismissed()

    /** The PDF is downloaded and ready to show. */
    fun onPdfDownloaded(pdfData: PdfBundleData) = onPdfDataLoaded(pdfData)

    /** The language dialog was closed without a PDF being loaded. */
    fun onLanguageDialogDismissed() = onDismissed()
}
