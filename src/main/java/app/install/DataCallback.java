package app.install;

import android.util.Log;

/**
 * The result of an API call made through the Volley clients: the parsed data, or the HTTP status
 * code and a message when the call failed.
 */
public interface DataCallback<T> {
    void onSuccess(T data);

    /** A failed call; callbacks that only listen for data leave it to onError(Object). */
    default void onError(int errorCode, String message) {
        onError((Object) (errorCode + " " + message));
    }

    /** The Volley clients' name for a failed call. */
    default void onFailure(int errorCode, String message) {
        onError(errorCode, message);
    }

    /** The listeners' delivery: hands the data to onSuccess. */
    default void onData(T data) {
        onSuccess(data);
    }

    /** A listener's failure, whatever form it comes in; logged unless the callback handles it. */
    default void onError(Object error) {
        Log.e("DataCallback", String.valueOf(error));
    }
}
