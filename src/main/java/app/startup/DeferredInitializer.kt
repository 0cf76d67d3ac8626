package app.startup

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the ids of the live tests whose set-up waits until their results are out: the test
 * screen hands each submitted live test over here, and the ids stay in "deferred_prefs" across
 * restarts.
 */
class DeferredInitializer(context: Context) {
    private val prefs: SharedPreferences =
            context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val pendingKey = "pending_test_ids"

    /** Records the test once; a second call with the same id changes nothing. */
    fun initialize(testId: String) {
        val ids = HashSet(prefs.getStringSet(pendingKey, null) ?: emptySet())
        if (ids.add(testId)) {
            prefs.edit().putStringSet(pendingKey, ids).apply()
        }
    }

    companion object {
        private const val PREFS_NAME = "deferred_prefs"

        @Volatile
        private var instance: DeferredInitializer? = null

        @JvmStatic
        fun getInstance(context: Context): DeferredInitializer =
                instance ?: synchronized(this) {
                    instance ?: DeferredInitializer(context).also { instance = it }
                }
    }
}
