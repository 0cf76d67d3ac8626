package com.dornerio.tbapp.ca_module.model

/**
 * The answer of the dictionary's translatewithmeaning call: the word, its translation into the
 * asked language and its meanings.
 */
data class DictionaryData(
    val word: String? = null,
    val translation: String? = null,
    val meanings: List<String>? = null,
)
