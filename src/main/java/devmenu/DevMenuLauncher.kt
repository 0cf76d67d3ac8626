package devmenu

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Opens the developer menu that staff reach from the profile settings' version text: the device's
 * developer options. The context is the screen it is started from.
 */
object DevMenuLauncher {

    @JvmStatic
    fun getIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
}
