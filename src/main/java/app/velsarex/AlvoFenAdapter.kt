/*
 * Shows a list of course items as cards, each bound together with the single GoalResponseData
 * given to the constructor. Class items report courseViewType, which is 0, and every other item
 * also reports 0, so onCreateViewHolder builds a LormeRexViewHolder for every row.
 * onBindViewHolder then passes that holder the item cast to Class.
 */
package app.velsarex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.courses.allcourses.Class
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponseData
import diffcallback.TagItemDiffCallback

class AlvoFenAdapter(private val goalResponseData: GoalResponseData) :
    ListAdapter<Any, RecyclerView.ViewHolder>(
        TagItemDiffCallback()
    ) {

    /**
     * Starts at 0 and is not changed in this class, so it equals the fallback type returned for
     * non-Class items.
     */
    private var courseViewType = 0

    override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return if (getItem(position) is Class) {
            courseViewType
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is LormeRexViewHolder) {
            holder.bind(item as Class, goalResponseData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder? = when (viewType) {
            courseViewType -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                LormeRexViewHolder.create(layoutInflater, parent)
            }

            else -> null
        }
        // The value is non-null whenever viewType equals courseViewType; any other viewType leaves
        // null, and the !! then throws.
        return viewHolder!!
    }
}
