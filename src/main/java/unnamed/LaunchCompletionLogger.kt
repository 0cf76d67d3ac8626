package unnamed

import android.util.Log

// Completion handler of the login module's launch; logs the cause, if any.
private fun logCompletion(it: Throwable?) {
    // The cause is null after a normal completion. Otherwise it holds the exception or
    // cancellation that ended the launch.
    Log.d(
        TestNavigator.TAG,
        "initLoginModule: initLoginModule launch complete $it",
    )
}
