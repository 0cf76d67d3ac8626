/*
 * Displays Lang items in a RecyclerView and gives each row the shared view model so that a tap can
 * act on it. Items are typed as Any and diffed with GoalDiffCallback. getItemViewType returns the
 * row layout id for a Lang item, onCreateViewHolder matches that id to build a LanguageViewHolder,
 * and onBindViewHolder passes the Lang and the model to it.
 */
package course.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.course.cytaNoInfo.Lang
import cytano.CytaNoSharedViewModel
import goals.adapter.GoalDiffCallback

class LanguageAdapter(private val model: CytaNoSharedViewModel) :
    ListAdapter<Any, RecyclerView.ViewHolder>(
        GoalDiffCallback()
    ) {
    /**
     * Made public so that code outside the adapter can read an item by its position.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return if (getItem(position) is Lang) {
            LanguageViewHolder.getLayoutId()
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is LanguageViewHolder) {
            holder.bind(item as Lang, model)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var holder: RecyclerView.ViewHolder? = null
        when (viewType) {
            LanguageViewHolder.getLayoutId() -> holder =
                LanguageViewHolder.create(inflater, parent)
        }
        return holder!!
    }
}
