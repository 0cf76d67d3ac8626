package com.dornerio.tbapp.models.utils

import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionContent

/**
 * Practice languages: the code of a language as the student picks it by name ("Hindi" gives
 * "hn"), and a practice question's content by language code.
 */
object LanguageMapCodeUtil {
    /** The language a question is shown in when no other is picked. */
    const val defaultlanguage = "en"

    private val languageCodes = mapOf(
        "English" to "en",
        "Hindi" to "hn",
        "Telugu" to "te",
        "Marathi" to "mr",
        "Bengali" to "bn",
        "Assamese" to "asa",
        "Gujarati" to "gu",
        "Kannada" to "kn",
        "Kashmiri" to "ks",
        "Konkani" to "kok",
        "Malayalam" to "ml",
        "Manipuri" to "mni",
        "Nepali" to "ne",
        "Odia" to "or",
        "Oria" to "or",
        "Punjabi" to "pa",
        "Sanskrit" to "sa",
        "Sindhi" to "sd",
        "Tamil" to "ta",
        "Urdu" to "ur",
        "Santhali" to "sat",
        "Maithili" to "mai",
        "Bodo" to "brx",
        "Dogri" to "doi",
        "Garo" to "grt",
        "Mizo" to "lus",
        "Bhutia" to "bo",
        "Kokborok" to "trp",
        "Khasi" to "kha"
    )

    /** The code of a language name, or null for a name that is not a practice language. */
    fun getLangCodeFromLanguage(language: String?): String? = languageCodes[language]

    /** A question's content in each language, by code; a language it lacks maps to null. */
    fun getMapForLangCode(question: CytaNoQuestion): Map<String, CytaNoQuestionContent?> = mapOf(
        "en" to question.en,
        "hn" to question.hn,
        "te" to question.te,
        "mr" to question.mr,
        "bn" to question.bn,
        "asa" to question.asa,
        "gu" to question.gu,
        "kn" to question.kn,
        "ks" to question.ks,
        "kok" to question.kok,
        "ml" to question.ml,
        "mni" to question.mni,
        "ne" to question.ne,
        "or" to question.or,
        "pa" to question.pa,
        "sa" to question.sa,
        "sd" to question.sd,
        "ta" to question.ta,
        "ur" to question.ur,
        "sat" to question.sat,
        "mai" to question.mai,
        "brx" to question.brx,
        "doi" to question.doi,
        "grt" to question.grt,
        "lus" to question.lus,
        "bo" to question.bo,
        "trp" to question.trp,
        "kha" to question.kha
    )
}
