/*
 * Holds a list row whose TextView with id title is set to the given string on each bind.
 */
package app.ixbevex.views

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R

/**
 * Renders a title
 */
class TitleViewHolder(private val view: View) : RecyclerView.ViewHolder(view){

    fun bind(title: String) {
        view.findViewById<TextView>(R.id.title).text = title
    }

}
