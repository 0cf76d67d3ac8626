/*
 * Shows String items as certificate detail rows. getItemViewType gives each string the
 * CertificateDetailViewHolder layout id, onCreateViewHolder builds that holder for the id, and
 * onBindViewHolder passes the string in. StringItemCallback matches rows by string equality, so
 * when ["A", "B"] is replaced by ["A", "C"] the "A" row is kept and the other is swapped.
 */
package course.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.velvira.ui2.CertificateDetailViewHolder

/**
 * This adapter is used to provide custom lists of string to the view holder.
 */
class StringListAdapter(context: Context) :
    ListAdapter<Any, ViewHolder>(StringItemCallback()) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        var type = 0

        // Items that are not strings keep type 0, which onCreateViewHolder turns into a null
        // holder and a NullPointerException from holder!!.
        if (getItem(position) is String) {
            type = CertificateDetailViewHolder.Factory.getLayoutId()
        }

        return type
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is CertificateDetailViewHolder -> holder.bind(item as String)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            CertificateDetailViewHolder.Factory.getLayoutId() -> CertificateDetailViewHolder.Factory
                .create(
                    inflater = inflater,
                    parent = parent
                )

            else -> null
        }
        return holder!!
    }
}
