/*
 * Tells DiffUtil that rows sharing a label are the same item, and that a row is unchanged only
 * when the old and new values are equal.
 */
package app.tracking

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.android.models.DrawerListItemData

class
DrawerDiffCallback : DiffUtil.ItemCallback<DrawerListItemData>() {
    override fun areItemsTheSame(
        oldItem: DrawerListItemData,
        newItem: DrawerListItemData
    ): Boolean = oldItem.label == newItem.label

    override fun areContentsTheSame(
        oldItem: DrawerListItemData,
        newItem: DrawerListItemData
    ): Boolean = oldItem == newItem
}
