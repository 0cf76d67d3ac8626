package app.install;

/**
 * The result of an API call made through the Volley clients: the parsed data, or the HTTP status
 * code and a message when the call failed.
 */
public interface DataCallback<T> {
    void onSuccess(T data);

    void onError(int errorCode, String message);
}
