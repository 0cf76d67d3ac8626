package com.dornerio.tbapp.models.bundles

import android.net.Uri

/** Opens the PDF viewer on a file or uri. */
data class PDFViewerActivityBundle(
    val absolutePath: String?,
    val pdfName: String?,
    val uri: Uri?,
    val openingFromSelectPage: Boolean,
    val courseId: String,
    val courseName: String,
    val goalId: String = "",
    val goalTitle: String = "",
    val isFromSuperPage: Boolean = false
)
