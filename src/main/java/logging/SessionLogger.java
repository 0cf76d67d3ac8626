package logging;

import android.util.Log;

/**
 * Logs the outcome of a screen's requests. Each failure is reported as a warning together with
 * the failure count against the allowed maximum; reaching the maximum reports an error and
 * flushes the count. After a failure below the maximum the screen is asked to check its
 * connection. A success clears the count.
 */
public abstract class SessionLogger {

    public static final int CODE_REQUEST_FAILED = 1;

    private final String tag;
    private final int maxFailures;
    private int failures;

    public SessionLogger(String tag, int maxFailures) {
        this.tag = tag;
        this.maxFailures = maxFailures;
    }

    public void logSuccess(String name) {
        Log.d(tag, "success: " + name);
        failures = 0;
    }

    public void logFailure(String name) {
        failures++;
        Log.w(tag, "failure " + failures + "/" + maxFailures + ": " + name);
        onWarning(CODE_REQUEST_FAILED, name);
        onProgress(failures, maxFailures);
        if (failures >= maxFailures) {
            onError(CODE_REQUEST_FAILED, name);
            failures = 0;
            onFlush();
        } else {
            onConnectionChecked();
        }
    }

    public abstract void onFlush();

    public abstract void onError(int code, String message);

    public abstract void onWarning(int code, String message);

    public abstract void onProgress(int progress, int max);

    public abstract void onConnectionChecked();
}
