package com.dornerio.tbapp.models.common.pyp

import android.net.Uri
import com.dornerio.tbapp.models.misc.Test

/**
 * A downloaded previous year paper as the loading screen hands it to the viewer: the file, its
 * title and language, the exam and test it belongs to, and what the viewer may offer with it.
 */
data class PdfBundleData(
    val filePath: String,
    val pdfTitle: String,
    val fileURI: Uri,
    val testId: Test,
    val subjectName: String,
    val pdfSubtitle: String,
    val languageCode: String,
    val isMultiLanguage: Boolean,
    val isDownloadable: Boolean,
    val isLocked: Boolean,
    val targetId: String,
    val isFeedbackAvailable: Boolean,
    val deepLink: String = ""
) {
    val absolutePath: String get() = filePath
    val pdfName: String get() = pdfTitle
    val language: String get() = languageCode
    val testInfo: Test get() = testId
    val targetTitle: String get() = subjectName
    val targetID: String get() = targetId

    /** A test can be started from the paper when the paper names one. */
    val isTestAvailable: Boolean get() = !testId.id.isNullOrEmpty()

    val canTestUnlock: Boolean get() = !isLocked
    val shouldShowChangeLanguage: Boolean get() = isMultiLanguage
    val alreadyRated: Boolean get() = isFeedbackAvailable
}
