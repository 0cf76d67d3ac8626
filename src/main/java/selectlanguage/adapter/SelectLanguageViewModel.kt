package selectlanguage.adapter

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.base.LanguageCodes
import com.dornerio.tbapp.base.LocaleManager
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.ui.activities.selectLanguage.models.Language
import java.util.Locale

/**
 * The language screen's state: the languages offered, the one picked, and whether the choice is
 * confirmed. The list starts with the language the locale manager holds already marked.
 */
class SelectLanguageViewModel(private val localeManager: LocaleManager) : ViewModel() {

    private val _languages = MutableLiveData<List<Language>>()
    val languages: LiveData<List<Language>> = _languages

    private val _confirmed = MutableLiveData<Language>()

    /**
     * Set once the user confirms a language; the screen then moves on.
     */
    val confirmed: LiveData<Language> = _confirmed

    private var selected: Language? = null

    init {
        val current = localeManager.getLanguageCode()
        val list = LOCALE_CODES.map { code ->
            val locale = Locale(code)
            val englishName = locale.getDisplayLanguage(Locale.ENGLISH)
            Language(
                id = LanguageCodes.toLanguageCode(englishName),
                code = code,
                name = locale.getDisplayLanguage(locale),
                isSelected = code == current
            )
        }
        selected = list.firstOrNull { it.isSelected }
        _languages.value = list
    }

    fun onLanguageSelected(language: Language) {
        // The adapter marks the row; the view model keeps which language it is.
        selected = language
    }

    fun getSelectedLanguage(): Language? = selected

    /**
     * Stores the picked language as the app's locale and as the content language, and marks the
     * language screen as done; a signed-in student's profile is sent the new language. Without a
     * pick nothing happens.
     */
    fun confirmSelection(context: Context) {
        val language = selected ?: return
        localeManager.setLanguage(context, language.code)
        localeManager.setLanguageSelectActivityOpened(true)
        MySharedPreferences.setPrefLanguage(localeManager.getLanguageName())
        MySharedPreferences.setLanguage(language.id)
        if (MySharedPreferences.isLoggedIn()) {
            Common.updateProfile(context.applicationContext)
        }
        _confirmed.value = language
    }

    class Factory(private val localeManager: LocaleManager) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SelectLanguageViewModel(localeManager) as T
        }
    }

    companion object {
        /**
         * The locales the app's texts come in: English and Hindi.
         */
        private val LOCALE_CODES = listOf("en", "hi")
    }
}
