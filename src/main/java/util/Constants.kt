package util

object Constants {
    /** Language codes of a question's two versions, as the server keys them. */
    const val VAL_LANGUAGE_EN = "en"
    const val VAL_LANGUAGE_HN = "hn"
}
