package app.cyrolia

import android.content.res.Resources
import com.dornerio.tbapp.models.savedItems.SavedItemSubTitle
import com.dornerio.tbapp.resource_module.R

/**
 * Builds the subtitle line of a saved video: its kind, followed by the watched share, or by
 * "Completed this" once the video has been watched to the end.
 */
class SavedItemsMapper(private val resources: Resources) {

    fun mapSubTitle(subTitle: SavedItemSubTitle): String {
        val progress = subTitle.progress ?: 0
        return when {
            progress >= 100 -> "${subTitle.videoCount} • ${resources.getString(R.string.completed_this)}"
            progress > 0 -> "${subTitle.videoCount} • $progress%"
            else -> subTitle.videoCount
        }
    }
}
