package unnamed

import android.app.Application

import com.dornerio.tbapp.LegacyModule
import com.dornerio.tbapp.base.LocaleManager

import host.AppHost

class AppHolder {

    /**
     * AppHolder is a Singleton class for holding the reference to the Application object.
     */

    companion object {
        private lateinit var instance: AppHolder
        /**
         * Becomes true only through markInitialized and is never set back to false here.
         */
        internal var initialized = false

        @JvmStatic
        fun getAppContext(): Application {
            return LegacyModule.application
        }

        @JvmStatic
        fun isInitialized(): Boolean {
            return initialized
        }

        @JvmStatic
        fun getApplication(): Application {
            return LegacyModule.application
        }

        /**
         * The holder is created on first call; its Application is returned unchanged after that.
         */
        @JvmStatic
        fun getInstance(): Application {
            if (!::instance.isInitialized) {
                instance = AppHolder()
            }
            return instance.application
        }

        @JvmStatic
        fun resetLegacy() {
            // Requires the Application to implement LegacyAppProvider; any other type throws
            // ClassCastException.
            val provider = LegacyModule.application as LegacyAppProvider
            provider.clearSession()
        }

        @JvmStatic
        fun markInitialized() {
            initialized = true
        }

        @JvmStatic
        fun checkFlag(): Boolean {
            // Requires the Application to be an AppHost, or the cast throws.
            val provider = LegacyModule.application as AppHost
            return provider.isEnabled()
        }

        @JvmStatic
        fun getSessionStore(): LocaleManager? {
            val legacyAppProvider = LegacyModule.application as LegacyAppProvider
            return legacyAppProvider.getLocaleManager()
        }
    }

    /**
     * Read once when the holder is built, so it keeps that instance even if
     * LegacyModule.application later changes.
     */
    @get:JvmName("getHeldApplication")
    var application: Application = LegacyModule.application
}
