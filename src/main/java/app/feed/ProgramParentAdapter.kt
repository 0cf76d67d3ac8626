/*
 * Lists Program entries in ProgramViewHolder cards, each created with the FragmentManager and the
 * parent screen name, with ProgramDiffCallback driving updates. Non-Program entries report view
 * type 0 but still get a ProgramViewHolder, because creation ignores the type.
 * ProgramItemDecoration keys its spacing on the Program type.
 */
package app.feed

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.select.viewholders.ProgramViewHolder
import app.toast.ViewHolderNames
import com.dornerio.tbapp.models.coursesCategory.Program

class ProgramParentAdapter(
    private val fragmentManager: FragmentManager,
    private val fromParent: String
    ) :
    ListAdapter<Any, RecyclerView.ViewHolder>(ProgramDiffCallback()) {

    /**
     * Log tag taken from the class's simple name, used by the error log in onBindViewHolder.
     */
    private val TAG = ProgramParentAdapter::class.java.simpleName

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return if (getItem(position) is Program)
            ProgramViewHolder.Companion.getLayoutId()
        else
            0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Only ProgramViewHolder is ever created here, so the else branch only logs the holder's
        // name through ViewHolderNames. The item as Program cast throws ClassCastException for a
        // non-Program entry.
        when (holder) {
            is ProgramViewHolder -> holder.bind(item as Program)
            else -> Log.e(TAG, "onBindViewHolder: No such ViewHolder exist - ${ViewHolderNames.nameOf(holder)}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProgramViewHolder.Companion.create(LayoutInflater.from(parent.context), parent, fragmentManager, fromParent)
    }

}
