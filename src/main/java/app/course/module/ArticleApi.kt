package app.course.module

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.misc.ProductBundle

/**
 * A group row of the plans list: its items in a list of their own, one line each. A bundle shows
 * its title and price; anything else its text. The listener, when given, gets each row's clicks.
 */
class ArticleApi(view: View) : RecyclerView.ViewHolder(view) {

    private val list: RecyclerView = view.findViewById(R.id.group_recycler_view)

    fun bind(items: ArrayList<Any>, listener: View.OnClickListener?) {
        list.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
        list.adapter = GroupAdapter(items, listener)
    }

    private class GroupAdapter(
        private val items: List<Any>,
        private val listener: View.OnClickListener?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context)
            row.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val row = holder.itemView as TextView
            row.text = if (item is ProductBundle) "${item.title} · ₹${item.cost}" else item.toString()
            row.tag = item
            row.setOnClickListener(listener)
        }
    }
}
