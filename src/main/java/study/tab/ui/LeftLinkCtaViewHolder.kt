/*
 * Inflates left_link_cta_item and writes a LeftLinkCTA's title into it. The companion object is
 * named Factory and also exposes itself as the factory property, so both call styles reach the
 * same create.
 */
package study.tab.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.study_module.R
import com.dornerio.tbapp.models.galveVan.components.LeftLinkCTA

/**
 * A call-to-action row of the group list: its text, with the link on the left.
 */
class LeftLinkCtaViewHolder(
    rowView: View,
    val fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(rowView) {

    /**
     * Looked up once at construction, so bind does no view search.
     */
    private val titleText: TextView = rowView.findViewById(R.id.titleTv)

    fun bind(data: LeftLinkCTA) {
        titleText.text = data.title
    }

    companion object Factory {
        /** Lets callers write LeftLinkCtaViewHolder.factory.create(...). */
        val factory: Factory get() = this

        @LayoutRes
        val layoutId: Int = R.layout.left_link_cta_item

        /**
         * Inflates without attaching, because RecyclerView adds the row to the parent itself.
         */
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            fragmentManager: FragmentManager
        ): LeftLinkCtaViewHolder =
            LeftLinkCtaViewHolder(inflater.inflate(layoutId, parent, false), fragmentManager)
    }
}
