/*
 * Lists filter tags as TagViewHolder rows. Each row gets the view model and the type string, so a
 * tap reaches the view model's onFilterClicked. The diff callback is ForceRebindDiffCallback.
 * getItem is widened to public so code outside the adapter can read items by position.
 */
package app.daltevia.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.spacing.ForceRebindDiffCallback
import app.garrirex.GalraVelCourseViewModel
import com.dornerio.tbapp.models.bralara.tag_stats.TagStats

class FilterTagsAdapter(private val clickListener: GalraVelCourseViewModel, private val type: String) : ListAdapter<Any, RecyclerView.ViewHolder>(ForceRebindDiffCallback()) {

    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    /**
     * A TagStats item maps to the tag layout id. Any other item maps to 0, which
     * onCreateViewHolder does not match, so the !! there throws.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)
        return when {
            item is TagStats  -> {
                TagViewHolder.FACTORY.getLayoutId()
            }

            else -> 0
        }

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Only TagViewHolder rows are bound; any other holder is left as created.
        when  {
            holder is TagViewHolder -> {
                holder.bind(item as TagStats,clickListener, type)
            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)

        return when {
            viewType == TagViewHolder.FACTORY.getLayoutId() -> {
                TagViewHolder.FACTORY.create(layoutInflater,parent)
            }

            else -> null
        }!!

    }
}
