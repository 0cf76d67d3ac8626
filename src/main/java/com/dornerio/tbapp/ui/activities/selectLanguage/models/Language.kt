package com.dornerio.tbapp.ui.activities.selectLanguage.models

/**
 * One row of the language list. id is the language code that the content API takes ("en", "hn"),
 * code the locale code that the app's texts are shown in ("en", "hi"), name the language's name in
 * that language.
 */
data class Language(
    val id: String,
    val code: String,
    val name: String,
    var isSelected: Boolean = false
)
