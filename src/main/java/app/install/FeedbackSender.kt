package app.install

import android.content.Context
import com.android.volley.Request
import com.android.volley.Response
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson
import com.dornerio.tbapp.volley.ApiClient
import com.dornerio.tbapp.volley.GsonPostRequest
import com.google.gson.Gson

/**
 * Sends the student's rating of the app: the text holds the stars, then the picked reasons and
 * the comment, each after a "_". The callback, when given, gets the server's message or the
 * failure.
 */
class FeedbackSender : ApiClient() {

    fun sendFeedback(context: Context?, feedback: String, callback: DataCallback<String>?) {
        val path = FEEDBACK_PATH
        val body = hashMapOf<String, Any>("feedback" to feedback)
        val successListener = Response.Listener<EventSuccessSimpleGson> { response ->
            if (response != null && response.success) {
                callback?.onSuccess(response.message)
            } else {
                callback?.onError(0, response?.message ?: "")
            }
        }
        val errorListener = Response.ErrorListener { error ->
            val message = handleVolleyError(context, path, error, false)
            callback?.onError(getErrorCode(error), message)
        }
        val request = GsonPostRequest(
            Request.Method.POST, getUrl(path), EventSuccessSimpleGson::class.java,
            Gson().toJson(body), successListener, errorListener
        )
        request.setRetryPolicy(eventManager)
        RequestManager.INSTANCE.addToRequestQueue(request, path)
    }

    private companion object {
        const val FEEDBACK_PATH = "/students/me/feedback"
    }
}
