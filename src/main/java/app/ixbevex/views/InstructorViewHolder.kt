package app.ixbevex.views

import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.ixbeVex.model.Instructor

/**
 * Renders an instructor: name and short bio
 */
class InstructorViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    private val nameView: TextView = view.findViewById(R.id.title)
    private val bioView: TextView = view.findViewById(R.id.title_tv)

    /**
     * Binds data in the view
     */
    fun bind(instructor: Instructor) {
        nameView.text = instructor.name.orEmpty()
        // The bio may carry HTML markup, so it is rendered rather than shown as text.
        bioView.text = Html.fromHtml(instructor.shortBio.orEmpty())
        bioView.visibility = if (instructor.shortBio.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

}
