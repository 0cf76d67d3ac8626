package intents

import android.content.Intent

/** Reading a screen's intent. */
object IntentHelper {

    /** Whether the intent carries an extra under this key. */
    @JvmStatic
    fun hasExtraKey(intent: Intent?, key: String): Boolean = intent?.extras?.containsKey(key) == true
}
