package app.courses

import app.install.DataCallback
import com.dornerio.tbapp.models.events.EventGsonTBPass

/**
 * Receives the student's test pass fetched through ProfileApi.fetchTbPass, and the clicks on a
 * pass card's buttons. The fetched pass arrives through onSuccess and is handed to onTBPassEvent.
 */
interface TBPassEventCallback : DataCallback<EventGsonTBPass> {
    fun onTBPassEvent(event: EventGsonTBPass?)

    fun onPassClicked(buttonIndex: Int, passId: String?)

    override fun onSuccess(data: EventGsonTBPass?) {
        onTBPassEvent(data)
    }
}
