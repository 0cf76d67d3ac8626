/*
 * Shows a course's resources as tiles built in code, with no layout inflated. onCreateViewHolder
 * makes an 80dp-wide vertical LinearLayout holding a 48dp icon and a centred title of at most two
 * lines, and the holder keeps direct references to both views. onBindViewHolder hands each item to
 * bind, which sets the icon, paints an oval in the item's colour resource behind it and sets the
 * title. DIFF lets a submitted list redraw only the tiles whose identity or drawn fields changed.
 */
package app.courseresource.list

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.courseResource.ResourceEntityModel

/**
 * The resources of a course as a row of tiles: each tile shows the resource's icon on its
 * coloured circle and its title under it.
 */
class ResourceAdapter : ListAdapter<ResourceEntityModel, ResourceAdapter.ResourceViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourceViewHolder {
        val context = parent.context
        // Sizes are dp times density: at a density of 2.0 the icon is 96px square with 24px
        // padding on every side, leaving 48px for the drawable.
        val density = context.resources.displayMetrics.density
        val iconSize = (48 * density).toInt()
        val iconPadding = (12 * density).toInt()
        val icon = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
            setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        }
        val title = TextView(context).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            maxLines = 2
        }
        val tile = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // RecyclerView.LayoutParams because the tile is added straight to the RecyclerView;
            // the width is fixed and the height follows the title's lines.
            layoutParams = RecyclerView.LayoutParams((80 * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(icon)
            addView(title)
        }
        return ResourceViewHolder(tile, icon, title)
    }

    override fun onBindViewHolder(holder: ResourceViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ResourceViewHolder(
        tile: LinearLayout,
        private val icon: ImageView,
        private val title: TextView
    ) : RecyclerView.ViewHolder(tile) {

        fun bind(item: ResourceEntityModel) {
            val context = itemView.context
            icon.setImageResource(item.icon)
            // A new GradientDrawable on each bind, so recycled tiles never share one mutable
            // background.
            icon.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ContextCompat.getColor(context, item.iconBackground))
            }
            title.setText(item.title)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ResourceEntityModel>() {
            // Identity is the pair of type and course id; two items with the same type in the same
            // course count as the same tile.
            override fun areItemsTheSame(oldItem: ResourceEntityModel, newItem: ResourceEntityModel) =
                oldItem.type == newItem.type && oldItem.courseId == newItem.courseId

            // Checks identity first, then each drawn field; a change in title, icon or background
            // colour rebinds the tile.
            override fun areContentsTheSame(oldItem: ResourceEntityModel, newItem: ResourceEntityModel) =
                areItemsTheSame(oldItem, newItem) && oldItem.title == newItem.title &&
                    oldItem.icon == newItem.icon && oldItem.iconBackground == newItem.iconBackground
        }
    }
}
