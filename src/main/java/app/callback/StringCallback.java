/*
 * Callback that receives one String result through onResult.
 */
package app.callback;

public interface StringCallback {
    void onResult(String text);
}
