package host

import com.dornerio.tbapp.base.LocaleManager
import unnamed.LegacyAppProvider

/**
 * What the Application offers the modules besides LegacyAppProvider: whether the app is enabled
 * and the store that keeps the chosen locale. The locale manager that LegacyAppProvider asks for
 * is that same store.
 */
interface AppHost : LegacyAppProvider {
    fun isEnabled(): Boolean

    fun getPrefsStore(): LocaleManager

    override fun getLocaleManager(): LocaleManager = getPrefsStore()
}
