package com.dornerio.tbapp.models.tests.analysis2

/** The row that downloads a test's analysis as a PDF from url. */
data class DownloadTestAnalysisData(val url: String)
