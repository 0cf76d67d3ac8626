package com.dornerio.tbapp.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import androidx.preference.PreferenceManager
import java.util.Locale

class LocaleManager(context: Context) {
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun getLanguageName(): String {
        // Any code not listed here, including "en", reads as "English".
        return when (getLanguageCode()) {
            "hi" -> "Hindi"
            "ta" -> "Tamil"
            "te" -> "Telugu"
            "kn" -> "Kannada"
            "mr" -> "Marathi"
            "bn" -> "Bengali"
            "or" -> "Oria"
            "ur" -> "Urdu"
            "pa" -> "Punjabi"
            "gu" -> "Gujarati"
            "ml" -> "Malayalam"
            "as" -> "Assamese"
            else -> "English"
        }
    }

    fun getLanguage(): String = getLanguageName()

    fun getLanguageCode(): String {
        return preferences.getString(KEY_LANG, "en")!!
    }

    /**
     * Falls back to "en" instead of throwing if the stored value is null.
     */
    fun getLanguageCodeOrDefault(): String {
        return preferences.getString(KEY_LANG, "en") ?: "en"
    }

    /**
     * The server's id of the stored language ("en", "hn" for Hindi), as the profile's tblang and
     * the content API take it.
     */
    fun getChannel(): String = LanguageCodes.toLanguageCode(getLanguageName())

    fun isLanguageSelectActivityOpened(): Boolean {
        return preferences.getBoolean(KEY_SELECT_LANGUAGE_ACTIVITY, false)
    }

    @SuppressLint("ApplySharedPref")
    private fun saveLanguage(language: String) {
        // commit writes synchronously, so a getLanguageCode call right after sees the new value.
        preferences.edit().putString(KEY_LANG, language).commit()
    }

    fun wrapContext(c: Context): Context {
        val lang = getLanguageCode()
        return createLocalizedContext(c, lang)
    }

    /**
     * The returned context is not kept here; the lasting effects are the saved code and the
     * process-wide default locale.
     */
    fun setLanguage(c: Context, language: String) {
        saveLanguage(language)
        createLocalizedContext(c, language)
    }

    fun setLanguageSelectActivityOpened(b: Boolean?) {
        // A null argument throws here; apply writes in the background.
        preferences.edit().putBoolean(KEY_SELECT_LANGUAGE_ACTIVITY, b!!).apply()
    }

    private fun createLocalizedContext(context: Context, language: String): Context {
        val locale = Locale(language)
        // This changes the default for the whole process, not just the returned context.
        Locale.setDefault(locale)
        val resources: Resources = context.resources
        // Works on a copy so the passed context's configuration stays unchanged.
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    /** The stored language code as the screens pass it on ("en" when none is stored). */
    fun getCurrentLanguage(): String = getLanguageCodeOrDefault()

    /** The language handed to screens opened from a module, the same code the server is sent. */
    fun getChannelDataFlow(): String = getChannel()

    /** The base context in the stored language, for attachBaseContext. */
    fun wrap(c: Context): Context = wrapContext(c)

    /** Records that the app finished its start (the dashboard was reached). */
    fun setAppInitialized(initialized: Boolean) {
        preferences.edit().putBoolean(KEY_APP_INITIALIZED, initialized).apply()
    }

    /** The language code the app's texts are shown in ("en" when none is stored). */
    fun getAppLanguage(): String = getLanguageCodeOrDefault()

    /** Content is served in the app's language. */
    fun getContentLanguage(): String = getAppLanguage()

    companion object {
        private const val KEY_LANG = "language_key"
        private const val KEY_SELECT_LANGUAGE_ACTIVITY = "is_select_language_activity_opened"
        private const val KEY_APP_INITIALIZED = "is_app_initialized"

        /** The one the application made at start (TBApplication hands it to BaseUiModule). */
        @JvmStatic
        fun getInstance(): LocaleManager = BaseUiModule.localeManager
    }
}
