package course.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.velvira.ui2.DetailsTertiaryViewHolder
import com.dornerio.tbapp.models.course.Details

/**
 * Shows Details items as tertiary detail rows. getItemViewType gives each Details the
 * DetailsTertiaryViewHolder layout id, onCreateViewHolder inflates that holder from the parent's
 * context, and onBindViewHolder binds the Details to it. DetailsTertiaryItemCallback diffs the
 * rows and compares names only.
 */
class DetailsTertiaryListAdapter(context: Context) :
    ListAdapter<Any, ViewHolder>(DetailsTertiaryItemCallback()) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        var type: Int = 0

        // Items of other types stay at 0, a type onCreateViewHolder cannot build, so holder!!
        // throws NullPointerException.
        if (getItem(position) is Details) {
            type = DetailsTertiaryViewHolder.DetailsTertiaryViewHolderFactory.getLayoutId()
        }

        return type!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // A holder of another class is skipped without binding.
        when (holder) {
            is DetailsTertiaryViewHolder -> holder.bind(item as Details)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            DetailsTertiaryViewHolder.DetailsTertiaryViewHolderFactory.getLayoutId() -> DetailsTertiaryViewHolder.DetailsTertiaryViewHolderFactory.create(
                inflater = inflater,
                parent = parent
            )

            else -> null
        }
        return holder!!
    }
}
