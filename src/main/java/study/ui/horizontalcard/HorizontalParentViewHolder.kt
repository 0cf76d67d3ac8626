package study.ui.horizontalcard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.study_module.R
import com.dornerio.tbapp.models.galveVan.components.HorizontalParent

/**
 * A row of horizontal cards: its cards go to a HorizontalParentAdapter, which tells the cards'
 * clicks which screen they came from.
 */
class HorizontalParentViewHolder(
    view: View,
    private val fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(view) {

    private val recycler: RecyclerView = view.findViewById(R.id.horizontal_parent_rv)
    private var adapter: HorizontalParentAdapter? = null
    private var fromParent: String? = null

    init {
        recycler.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        recycler.addItemDecoration(HorizontalItemDecoration(view.context))
    }

    /** A new adapter is made only when the screen the cards belong to changes. */
    fun bind(item: HorizontalParent, parentScreenType: String) {
        val current = adapter
        val rowAdapter = if (current == null || fromParent != parentScreenType) {
            HorizontalParentAdapter(fragmentManager, parentScreenType).also {
                adapter = it
                fromParent = parentScreenType
                recycler.adapter = it
            }
        } else current
        rowAdapter.submitList(item.cards)
    }

    companion object {
        /** The layout id, which is also this row's view type. */
        val layoutId = R.layout.item_horizontal_parent

        fun create(inflater: LayoutInflater, parent: ViewGroup, fragmentManager: FragmentManager): HorizontalParentViewHolder =
            HorizontalParentViewHolder(inflater.inflate(layoutId, parent, false), fragmentManager)
    }
}
