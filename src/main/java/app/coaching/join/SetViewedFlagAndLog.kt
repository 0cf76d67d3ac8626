/*
 * Click action that sets a shared viewed flag to true and logs a subject-viewed event.
 */
package app.coaching.join

import android.content.Context
import androidx.compose.runtime.MutableState

// Mark subject viewed and log event
internal class SetViewedFlagAndLog(
    private val id: String,
    private val name: String,
    private val context: Context,
    private val count: Int,
    private val viewed: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setViewedFlag(viewed, true)
        // The label puts a plus sign before the count, so a count of 3 gives "+3".
        logSubjectViewed(id, name, context, "additional_subjects_viewed", "+$count")
    }
}
