package languagepicker

/**
 * Single-method callback that receives a language string when one is clicked.
 */
interface LanguageClickListener {
    fun onLanguageClicked(lang: String)
}
