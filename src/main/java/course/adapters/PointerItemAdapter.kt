/*
 * Shows untyped items as key-highlight rows. Every position reports the factory's single layout,
 * and binding fills only CourseDetailPointerItem entries before showing or hiding the row's image
 * by the adapter-wide flag. Diffing relies on equals alone.
 */
package course.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.velvira.ui2.KeyHighlightViewHolder
import com.dornerio.tbapp.models.velviRa.CourseDetailPointerItem
import com.dornerio.tbapp.select.R

/**
 * The pointers of a course's description, one highlight row (image and caption) each. With
 * showImage false the rows show their captions only.
 */
class PointerItemAdapter(private val showImage: Boolean) :
    ListAdapter<Any, ViewHolder>(PointerItemCallback()) {

    /**
     * Every position has the same view type, so onCreateViewHolder needs no switch on viewType.
     */
    override fun getItemViewType(position: Int): Int = KeyHighlightViewHolder.Factory.layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return KeyHighlightViewHolder.Factory.create(
            inflater = LayoutInflater.from(parent.context),
            viewGroup = parent
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Items that are not pointers are left unbound.
        val item = getItem(position) as? CourseDetailPointerItem ?: return
        (holder as KeyHighlightViewHolder).bind(item)
        // Visibility is set on each bind because holders are recycled. The safe call leaves a row
        // without an image view untouched.
        holder.itemView.findViewById<View>(R.id.image)?.visibility =
            if (showImage) View.VISIBLE else View.GONE
    }

    /**
     * Identity and contents both use equals, so an edited pointer is treated as a removal plus an
     * insertion rather than an in-place change.
     */
    private class PointerItemCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
