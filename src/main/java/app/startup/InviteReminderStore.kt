/*
 * Keeps invite and remind maps as entries in a private preferences file. The remind map is saved
 * as Gson JSON and read back as a string-to-boolean map.
 */
package app.startup

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class InviteReminderStore(context: Context) {
    private val appContext = context
    private val prefs: SharedPreferences =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val inviteMapKey = "invite_hash_map"
    private val remindMapKey = "remind_hash_map"

    fun clearInviteMap() {
        // commit writes synchronously, so the removal is on disk when this returns.
        prefs.edit().remove(inviteMapKey).commit()
    }

    fun clearRemindMap() {
        prefs.edit().remove(remindMapKey).commit()
    }

    fun getRemindMapKey(): String = remindMapKey

    @Suppress("UNCHECKED_CAST")
    fun getRemindMap(): HashMap<String, Boolean>? {
        // A missing entry reads as "{}", which gives an empty map instead of null.
        val remindMap: String? = prefs.getString(remindMapKey, "{}")
        val gson = Gson()

        return gson.fromJson(remindMap, object : TypeToken<HashMap<String, Boolean>>() {}.type)
    }


    fun saveRemindMap(hashMap: HashMap<String, Boolean>?) {
        // A null map is ignored, so any saved value stays in place.
        hashMap?.let {
            val gson = Gson()
            val hashMapString: String = gson.toJson(hashMap)
            prefs.edit().putString(getRemindMapKey(), hashMapString).commit()
        }
    }


    companion object {
        private const val PREFS_NAME = "remind_prefs"
    }
}
