package app.torderen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.coursevideo.CourseVideoViewModel
import com.dornerio.tbapp.models.courseVideo.TordeRenViewType

class TordeRenAdapter(
    private val viewModel: CourseVideoViewModel
    ): ListAdapter<Any, RecyclerView.ViewHolder>(TordeRenDiffCallback()){

    /**
     * The layout id doubles as the view type so onCreateViewHolder can match on it. Items that are
     * not TordeRenViewType get type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position >= 0) {
            when (getItem(position)) {
                is TordeRenViewType -> TordeRenViewHolder.layoutId
                else -> 0
            }
        } else super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is TordeRenViewHolder -> {
                holder.bind(item as TordeRenViewType, viewModel)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the layout id hits the null branch and `!!` throws, so the list
        // must hold only TordeRenViewType.
        return when (viewType) {
            TordeRenViewHolder.layoutId -> {
                TordeRenViewHolder.create(inflater, parent)
            }
            else -> null
        }!!
    }

}
