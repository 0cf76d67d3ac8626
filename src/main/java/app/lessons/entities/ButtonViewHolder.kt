package app.lessons.entities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.masterclassmodule.ButtonModel

/**
 * A button row of the masterclass lists. The model carries nothing but its kind, so the row is the
 * layout's button; the bound model is kept on the row for its click handlers.
 */
class ButtonViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(model: ButtonModel) {
        view.tag = model
    }

    companion object {
        private val layoutRes = R.layout.item_lesson_entities_button

        fun getLayoutRes(): Int = layoutRes

        fun create(inflater: LayoutInflater, parent: ViewGroup): ButtonViewHolder =
            ButtonViewHolder(inflater.inflate(layoutRes, parent, false))
    }
}
