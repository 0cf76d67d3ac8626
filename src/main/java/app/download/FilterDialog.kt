package app.download

import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.google.gson.Gson

/**
 * Writes the module a download is made for into the download request's data, as JSON in UTF-8,
 * the form DateFormatter.fromBytes reads back.
 */
object FilterDialog {

    fun serialize(moduleItemViewType: ModuleItemViewType): ByteArray =
        Gson().toJson(moduleItemViewType).toByteArray(Charsets.UTF_8)
}
