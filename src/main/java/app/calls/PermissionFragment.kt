/*
 * Headless fragment that asks the system for the permissions a RequestPermissionHandler lists and
 * passes the result back to that handler. setPermissionHandler stores the handler and queues its
 * permissions. The next onResume sends one request and clears the queue, and
 * onRequestPermissionsResult forwards the grants. The handler is lateinit, so it has to be set
 * before any result arrives.
 */
package app.calls

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.truecaller.android.sdk.clients.callVerification.RequestPermissionHandler

class PermissionFragment : Fragment(){

    // requested on the next resume, then cleared
    private var pendingPermissions: Array<String>? = null

    private lateinit var requestPermissionHandler: RequestPermissionHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its handler and queue, across configuration changes.
        retainInstance = true
    }

    fun setPermissionHandler(requestPermissionHandler: RequestPermissionHandler) {
        this@PermissionFragment.requestPermissionHandler = requestPermissionHandler
        pendingPermissions = requestPermissionHandler.getPermissions().toTypedArray()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        requestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults)
        pendingPermissions = null
    }

    override fun onResume() {
        super.onResume()
        if (pendingPermissions != null) {
            // Request code 200 comes back unchanged in onRequestPermissionsResult and goes
            // straight to the handler.
            requestPermissions(pendingPermissions!!, 200)
        }
        pendingPermissions = null
    }
}
