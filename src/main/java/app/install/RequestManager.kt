package app.install

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import kotlinx.coroutines.channels.Channel

/**
 * Holds the app's one Volley request queue. Each request is tagged with its API path, so the
 * queue can later cancel all requests of one path.
 */
class RequestManager {
    val tag get() = TAG

    fun init(context: Context) {
        initialize(context)
    }

    fun addToRequestQueue(request: Request<*>, path: String) {
        addRequest(request, path)
    }

    companion object {
        private val TAG = RequestManager::class.java.simpleName

        @JvmField
        val INSTANCE = RequestManager()

        /**
         * Made by initialize; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var queue: RequestQueue

        /**
         * Contexts of screens whose session has ended; the login module reopens login for each.
         */
        val signOutChannel = Channel<Any?>(Channel.UNLIMITED)

        /**
         * Only the first call makes the queue; later calls keep it.
         */
        fun initialize(context: Context) {
            if (!::queue.isInitialized) {
                queue = Volley.newRequestQueue(context.applicationContext)
            }
        }

        fun addRequest(request: Request<*>, path: String) {
            request.tag = path
            queue.add(request)
        }
    }
}
