package com.dornerio.tbapp.models.tests.pdfLanguages

/** A language a paper's PDF is offered in: its place in the list, the language, whether it is chosen, and its file. */
data class LanguageView(
    val position: Int,
    val language: String,
    var isSelected: Boolean,
    val url: String
)
