package target

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import coil.memory.ViewTargetRequestDelegate
import coil.request.ImageRequest
import kotlinx.coroutines.Job
import java.util.UUID
import androidx.collection.SimpleArrayMap

class ViewRequestTracker : View.OnAttachStateChangeListener {
    private var delegate: ViewTargetRequestDelegate? = null
    @Volatile
    private var pendingJob: Job? = null
    private var isRestarted = false
    private var isFirstAttach = true
    private val bitmapCache = SimpleArrayMap<Any, Bitmap>()

    @Volatile
    private var requestJob: Job? = null

    @Volatile
    private var requestId: UUID? = null

    /**
     * The previous id is reused only after a reattach restart and when this runs on the main thread.
     * Otherwise every job gets a fresh random id.
     */
    private fun createRequestId(): UUID {
        val requestId = requestId
        return if (requestId != null && isRestarted && Looper.myLooper() == Looper.getMainLooper()) {
            requestId
        } else {
            UUID.randomUUID()
        }
    }

    fun setCachedBitmap(tag: Any, bitmap: Bitmap?): Bitmap? {
        return if (bitmap != null) {
            bitmapCache.put(tag, bitmap)
        } else bitmapCache.remove(tag)
    }

    fun setDelegate(viewTargetRequestDelegate: ViewTargetRequestDelegate?) {
        // A delegate set during a restart keeps the pending job and clears the restart flag. A
        // fresh delegate cancels the pending job instead.
        if (isRestarted) {
            isRestarted = false
        } else {
            pendingJob?.cancel()
            pendingJob = null
        }
        // The outgoing delegate gets dispose() before it is replaced.
        delegate?.dispose()
        delegate = viewTargetRequestDelegate
        // The attach that follows a new delegate is skipped by onViewAttachedToWindow.
        isFirstAttach = true
    }

    fun setJob(job: Job): UUID {
        val requestId = createRequestId()
        this.requestId = requestId
        requestJob = job
        return requestId
    }

    fun onStateChanged(state: ImageRequest.Builder) {
    }

    override fun onViewAttachedToWindow(view: View) {
        // Skip the first attach after a new delegate has been set.
        if (isFirstAttach) {
            isFirstAttach = false
            return
        }

        val delegate = delegate
        if (delegate != null) {
            // Marks the restart so the next setJob keeps the current request id.
            isRestarted = true
            delegate.restart()
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        // After a detach, the next attach is never skipped, so the delegate is restarted.
        isFirstAttach = false
        delegate?.dispose()
    }
}
