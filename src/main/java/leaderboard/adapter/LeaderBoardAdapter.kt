/*
 * Shows leaderboard rows in a RecyclerView list that holds two item types: a top-three block and
 * single rank rows. getItemViewType turns each item into a layout resource id, onCreateViewHolder
 * maps that id back to the matching holder factory, and onBindViewHolder casts the item by holder
 * type and binds it. Layout ids double as view types, so each factory's layoutRes must differ for
 * the right holder to be built.
 */
package leaderboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.leaderboard.viewholders.LeaderBoardFirstItemViewHolder
import app.leaderboard.viewholders.LeaderBoardFirstLastItemViewHolder
import app.leaderboard.viewholders.LeaderBoardLastItemViewHolder
import app.leaderboard.viewholders.LeaderBoardRankViewHolder
import app.leaderboard.viewholders.LeaderBoardTop3ViewHolder
import com.dornerio.tbapp.models.tests.leaderboard.LeaderBoardRankItem
import com.dornerio.tbapp.models.tests.leaderboard.LeaderBoardTop3Item

/**
 * The constructor context is passed to every holder factory, while the inflater comes from the
 * parent's context.
 */
class LeaderBoardAdapter(
    private val context: Context
) : ListAdapter<Any, RecyclerView.ViewHolder>(
    LeaderBoardDiffCallback()
) {
    override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Rank rows check their flags in order (isFirst, then isLast, then isFirstAndLast), and
        // the first true flag picks the layout; with none set, the plain rank layout is used.
        return when (val item: Any = getItem(position)) {
            is LeaderBoardTop3Item -> {
                LeaderBoardTop3ViewHolder.factory.layoutRes
            }
            is LeaderBoardRankItem -> {
                if (item.isFirst) {
                    LeaderBoardFirstItemViewHolder.factory.layoutRes
                } else if (item.isLast) {
                    LeaderBoardLastItemViewHolder.factory.layoutRes
                } else if (item.isFirstAndLast) {
                    LeaderBoardFirstLastItemViewHolder.factory.layoutRes
                } else {
                    LeaderBoardRankViewHolder.factory.layoutRes
                }
            }
            else -> {
                // Any other item type yields 0, which matches no branch in onCreateViewHolder, so
                // creating its holder ends in a NullPointerException at the !! there.
                0
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The holder type was chosen from the item type by getItemViewType, so each cast matches:
        // the top-three holder takes LeaderBoardTop3Item and the four rank holders take
        // LeaderBoardRankItem.
        when (holder) {
            is LeaderBoardTop3ViewHolder -> {
                holder.bind(item as LeaderBoardTop3Item)
            }
            is LeaderBoardRankViewHolder -> {
                holder.bind(item as LeaderBoardRankItem)
            }
            is LeaderBoardFirstItemViewHolder -> {
                holder.bind(item as LeaderBoardRankItem)
            }
            is LeaderBoardLastItemViewHolder -> {
                holder.bind(item as LeaderBoardRankItem)
            }
            is LeaderBoardFirstLastItemViewHolder -> {
                holder.bind(item as LeaderBoardRankItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        val layoutInflater = LayoutInflater.from(parent.context)
        // Each branch compares viewType with the layoutRes that getItemViewType returned for the
        // item.
        when (viewType) {
            LeaderBoardTop3ViewHolder.factory.layoutRes -> {
                viewHolder =
                    LeaderBoardTop3ViewHolder.factory.create(context, layoutInflater, parent)
            }
            LeaderBoardRankViewHolder.factory.layoutRes -> {
                viewHolder =
                    LeaderBoardRankViewHolder.factory.create(context, layoutInflater, parent)
            }
            LeaderBoardFirstItemViewHolder.factory.layoutRes -> {
                viewHolder =
                    LeaderBoardFirstItemViewHolder.factory.create(context, layoutInflater, parent)
            }
            LeaderBoardLastItemViewHolder.factory.layoutRes -> {
                viewHolder =
                    LeaderBoardLastItemViewHolder.factory.create(context, layoutInflater, parent)
            }
            LeaderBoardFirstLastItemViewHolder.factory.layoutRes -> {
                viewHolder =
                    LeaderBoardFirstLastItemViewHolder.factory.create(context, layoutInflater, parent)
            }
        }
        return viewHolder!!
    }
}
