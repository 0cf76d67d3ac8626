/*
 * Hides a view with GONE after a cancellable five-second suspend.
 */
package testattempt

import android.view.View
import kotlinx.coroutines.delay

suspend fun hideViewAfterDelay(view: View) {
    delay(5000)
    view.visibility = View.GONE
}
