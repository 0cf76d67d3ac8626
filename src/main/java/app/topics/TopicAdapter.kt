/*
 * Shows a topic list in which every row is a group-title holder. `getItemViewType` maps
 * `LandingScreenTitle` and `SingleLineCard` items to the group-title layout id.
 * `onCreateViewHolder` builds that holder with the topic click callback, and `onBindViewHolder`
 * picks the bind method by item type. Items are compared by `TopicDiffCallback`.
 */
package app.topics

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitle
import com.dornerio.tbapp.models.galveVan.components.SingleLineCard
import com.dornerio.tbapp.models.galveVan.response.Topic
import viewholders.GroupTitleViewHolder

class TopicAdapter(
    private val topicOnClickCallBack: (topic: Topic) -> Unit
) : ListAdapter<Any, RecyclerView.ViewHolder>(TopicDiffCallback()) {

    /**
     * The layout resource id doubles as the view type. A negative position, which an item
     * decoration can pass for a detached view, falls back to the default type without reading the
     * list.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < 0) {
            return super.getItemViewType(position)
        }
        val item = getItem(position)
        return when (item) {
            is LandingScreenTitle, is SingleLineCard -> {
                GroupTitleViewHolder.getLayoutRes()
            }
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Only group-title holders are filled. Each is bound according to whether its item is a
     * single-line card, which also gets its position, or a landing-screen title.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = getItem(position)
        when (holder) {
            is GroupTitleViewHolder -> {
                when (item) {
                    is SingleLineCard -> holder.bindSingleLineCard(
                        singleLineCard = item,
                        position = position
                    )
                    is LandingScreenTitle -> holder.bindLandingScreenTitle(item)
                }

            }
        }
    }

    /**
     * Only the group-title layout id is built here. The list must therefore hold only
     * `LandingScreenTitle` and `SingleLineCard` items, since any other item type leaves `holder`
     * null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder? = when (viewType) {
            GroupTitleViewHolder.getLayoutRes() ->
                GroupTitleViewHolder.Factory.create(
                    layoutInflater,
                    parent,
                    topicOnClickCallBack
                )
            else -> null
        }

        return holder!!
    }
}
