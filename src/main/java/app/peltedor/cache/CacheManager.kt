package app.peltedor.cache

import android.content.Context
import com.fentavio.peltedor.PeltedorInit

/**
 * Keeps the last stories payload that parsed: in memory (data) and in a file of the app's files
 * folder, one file a stories token, so the stories show at once on the next start.
 */
class CacheManager(val context: Context, peltedorInit: PeltedorInit) {

    var peltedorInit: PeltedorInit = peltedorInit
        set(value) {
            // Another token has its own file; what is in memory belongs to the old one.
            if (field.peltedorId != value.peltedorId) {
                data = null
            }
            field = value
        }

    /** The payload last stored or read from the file; null until one of the two happens. */
    var data: String? = null

    val fileName: String
        get() = "stories-${peltedorInit.peltedorId}.json"

    /**
     * Keeps the payload in memory and writes it over the file.
     */
    fun store(payload: String) {
        data = payload
        context.openFileOutput(fileName, Context.MODE_PRIVATE).bufferedWriter().use {
            it.write(payload)
        }
    }
}
