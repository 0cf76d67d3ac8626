/*
 * Contract for clearing a session and exposing locale manager and activity class.
 */
package unnamed

import com.dornerio.tbapp.base.LocaleManager

interface LegacyAppProvider {
    fun clearSession()
    fun getLocaleManager(): LocaleManager
    fun getActivityClass(): Class<*>
}
