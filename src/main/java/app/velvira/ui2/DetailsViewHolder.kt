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
 * One course detail (a program feature, project or technology) as a card: its banner over its
 * name.
 */
class DetailsViewHolder(
    private val itemViewRoot: View
) : RecyclerView.ViewHolder(itemViewRoot) {

    private val image: ImageView = itemViewRoot.findViewById(R.id.details_image)
    private val name: TextView = itemViewRoot.findViewById(R.id.details_name)

    fun bind(details: Details) {
        name.text = details.name
        // Glide cancels any earlier request on this view, so a recycled row shows only its own
        // banner.
        Glide.with(itemViewRoot.context).load(details.image.bannerApp).into(image)
    }

    companion object DetailsViewHolderFactory {
        @LayoutRes
        fun getLayoutId(): Int = R.layout.item_velvira_details

        fun create(inflater: LayoutInflater, parent: ViewGroup): DetailsViewHolder =
            DetailsViewHolder(inflater.inflate(getLayoutId(), parent, false))
    }
}
