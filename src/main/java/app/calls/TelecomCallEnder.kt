/*
 * Implements CallEnder with the system TelecomManager, which is looked up once at construction.
 * endCall returns the manager's own result, or false when that call throws.
 */
package app.calls

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.telecom.TelecomManager

@TargetApi(Build.VERSION_CODES.P)
class TelecomCallEnder(context: Context) : CallEnder {
    private val telecomManager: TelecomManager

    override fun endCall(): Boolean {
        try {
            return telecomManager.endCall()
        } catch (e: Exception) {
            // any failure is reported as the call not being ended
        }
        return false
    }

    init {
        // A null service lookup makes this cast throw during construction.
        telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
    }
}
