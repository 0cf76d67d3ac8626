package viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.study_module.R
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitle
import com.dornerio.tbapp.models.galveVan.components.SingleLineCard
import com.dornerio.tbapp.models.galveVan.response.Topic

/**
 * A row of the topic sheet: a group's title, or a one-line card. A tap hands the row's item back
 * as a Topic with its title and its position in the sheet.
 */
class GroupTitleViewHolder(
    private val view: View,
    private val onTopicClicked: (topic: Topic) -> Unit
) : RecyclerView.ViewHolder(view) {

    private val titleText: TextView = view.findViewById(R.id.topic_group_title_tv)

    /** A one-line card carries no text of its own, so the row shows none. */
    fun bindSingleLineCard(singleLineCard: SingleLineCard, position: Int) {
        titleText.text = ""
        view.setOnClickListener { onTopicClicked(Topic(null, singleLineCard, position)) }
    }

    fun bindLandingScreenTitle(item: LandingScreenTitle) {
        titleText.text = item.title
        view.setOnClickListener { onTopicClicked(Topic(item.title, item, bindingAdapterPosition)) }
    }

    companion object Factory {

        @LayoutRes
        fun getLayoutRes(): Int = R.layout.item_topic_group_title

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onTopicClicked: (topic: Topic) -> Unit
        ): GroupTitleViewHolder =
            GroupTitleViewHolder(inflater.inflate(getLayoutRes(), parent, false), onTopicClicked)
    }
}
