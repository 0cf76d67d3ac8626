/*
 * On each invocation, returns the app-private SharedPreferences file named
 * "stryly-rating-results", opened from the given context.
 */
package app.peltedor.layer

import android.content.Context
import android.content.SharedPreferences

internal class RatingPrefsProvider(private val context: Context) : Function0<SharedPreferences?> {
    override fun invoke(): SharedPreferences =
        context.getSharedPreferences(
            "stryly-rating-results",
            Context.MODE_PRIVATE
        )
}
