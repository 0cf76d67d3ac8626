package com.dornerio.tbapp.models.currentAffair

import com.google.gson.Gson

/** A daily quiz question of current affairs, with its English and Hindi text. */
data class Question(
    val _id: String,
    val en: Content,
    val hn: Content,
    val servesOn: String
) {
    data class Content(
        val co: String,
        val value: String,
        val options: List<Option>?,
        val sol: List<Solution>?
    )

    data class Option(
        val prompt: String?,
        val value: String?
    )

    data class Solution(val value: String)

    /** The options of one language ("en" or "hn") as a JSON array of [prompt, value] rows. */
    fun getOptionsString(language: String): String {
        val content = if (language == "hn") hn else en
        val rows = content.options.orEmpty().map { arrayOf(it.prompt.orEmpty(), it.value.orEmpty()) }
        return Gson().toJson(rows)
    }
}
