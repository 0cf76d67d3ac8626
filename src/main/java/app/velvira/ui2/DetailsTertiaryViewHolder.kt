/*
 * Binds one Details into a plainly inflated row. The icon and name views are looked up once, when
 * the holder is built. Each bind sets the name and starts a Glide load of the detail's app banner
 * into the icon.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornerio.tbapp.models.course.Details
import com.dornerio.tbapp.select.R

/**
 * One course detail as a compact row: a small icon beside its name.
 */
class DetailsTertiaryViewHolder(
    private val itemViewRoot: View
) : RecyclerView.ViewHolder(itemViewRoot) {

    /**
     * findViewById runs once per holder rather than on every bind, since the same row view is
     * reused across binds.
     */
    private val icon: ImageView = itemViewRoot.findViewById(R.id.details_tertiary_icon)
    private val name: TextView = itemViewRoot.findViewById(R.id.details_tertiary_name)

    fun bind(details: Details) {
        name.text = details.name
        Glide.with(itemViewRoot.context).load(details.image.bannerApp).into(icon)
    }

    companion object DetailsTertiaryViewHolderFactory {
        @LayoutRes
        fun getLayoutId(): Int = R.layout.item_velvira_details_tertiary

        fun create(inflater: LayoutInflater, parent: ViewGroup): DetailsTertiaryViewHolder =
            DetailsTertiaryViewHolder(inflater.inflate(getLayoutId(), parent, false))
    }
}
