package app.pyp2

/**
 * Told which language the reader picked in the change-language dialog; isOkButtonClick is true
 * when the pick was confirmed with the OK button.
 */
interface LanguageChangeListener {
    fun onLanguageSelected(language: String?, isOkButtonClick: Boolean)
}
