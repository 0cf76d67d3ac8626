package app.permissions

import android.content.Context
import androidx.fragment.app.Fragment
import permissions.dispatcher.PermissionUtils

/** Permission checks around a runtime request (see PermissionsDispatcher's PermissionUtils). */
object Permissions {

    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        PermissionUtils.hasSelfPermissions(context, *permissions)

    fun allGranted(vararg grantResults: Int): Boolean =
        PermissionUtils.verifyPermissions(*grantResults)

    /** Whether the system would still explain one of the permissions before asking again. */
    fun somePermanentlyDenied(fragment: Fragment, vararg permissions: String): Boolean =
        PermissionUtils.shouldShowRequestPermissionRationale(fragment, *permissions)
}
