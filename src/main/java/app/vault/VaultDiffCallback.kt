/*
 * Tells a list differ which vault entries match across updates. Search entries match when equal
 * and are then treated as unchanged, while grid parents and saved items never match, so DiffUtil
 * reports them as removed and inserted on each new list. Items of different types never match.
 */
package app.vault

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.savedItems.SavedItemData
import com.dornerio.tbapp.models.savedItems.vault.VaultGridParent
import com.dornerio.tbapp.models.galveVan.components.LandingScreenSearch

class VaultDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is LandingScreenSearch && newItem is LandingScreenSearch -> {
            oldItem == newItem
        }
        oldItem is VaultGridParent && newItem is VaultGridParent -> {
            false
        }
        oldItem is SavedItemData && newItem is SavedItemData -> {
            false
        }
        else -> false
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is LandingScreenSearch && newItem is LandingScreenSearch -> {
            true
        }
        oldItem is VaultGridParent && newItem is VaultGridParent -> {
            true
        }
        oldItem is SavedItemData && newItem is SavedItemData -> {
            oldItem.id == newItem.id
        }
        else -> false
    }
}
