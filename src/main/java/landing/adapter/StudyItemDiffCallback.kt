/*
 * Tells DiffUtil whether two rows of the mixed landing list are the same item and whether that
 * item changed. Titles and saved items match by title, and their contents are compared with
 * equals. Any other pairing, including two different types, counts as a different item, so its row
 * is replaced.
 */
package landing.adapter

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.savedItems.SavedItemData
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitleWithPosition

class StudyItemDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(old: Any, new: Any): Boolean {
        if (old is LandingScreenTitleWithPosition && new is LandingScreenTitleWithPosition) {
            return old.title == new.title
        }
        if (old is SavedItemData && new is SavedItemData) {
            return old.title == new.title
        }
        return false
    }

    override fun areContentsTheSame(old: Any, new: Any): Boolean {
        if (old is LandingScreenTitleWithPosition && new is LandingScreenTitleWithPosition) {
            return old.equals(new)
        }
        if (old is SavedItemData && new is SavedItemData) {
            return old.equals(new)
        }
        return false
    }
}
