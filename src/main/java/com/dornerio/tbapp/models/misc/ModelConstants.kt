/*
 * Shared string constants for the client name, language code and question types.
 */
package com.dornerio.tbapp.models.misc

object ModelConstants {

    const val VALUE_CLIENT = "android"
    const val ENGLISH = "en"

    // Question type identifiers
    val QuestionTypeMCQ = "mcq"
    val QuestionTypeMAMCQ = "mamcq"
}
