/*
 * Shows a list of Subject items, each as a StudySubjectViewHolder card whose clicks go to the
 * given SyriLinViewModel. The view type is the holder's layout resource id, so getItemViewType and
 * onCreateViewHolder share one key.
 */
package app.galvevan.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.galveVan.response.Subject
import diffcallback.SyriLinViewModel
import diffcallback.TagItemDiffCallback

class StudySubjectAdapter(private val clickListener: SyriLinViewModel) :
    ListAdapter<Any, RecyclerView.ViewHolder>(TagItemDiffCallback()) {


    /**
     * Made public so code outside the adapter can read items by position.
     */
    public override fun getItem(position: Int): Any = super.getItem(position)

    override fun getItemViewType(pos: Int): Int {
        super.getItemViewType(pos)
        val type = when (getItem(pos)) {
            is Subject -> StudySubjectViewHolder.layoutId
            else -> 0
        }
        return type
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val obj = getItem(position)
        when (holder) {
            is StudySubjectViewHolder -> holder.bind(obj as Subject, clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            StudySubjectViewHolder.layoutId -> StudySubjectViewHolder.create(layoutInflater, parent)
            else -> null
        }
        // An item that is not a Subject maps to view type 0, which has no holder, so creating its
        // holder throws here.
        return holder!!
    }

}
