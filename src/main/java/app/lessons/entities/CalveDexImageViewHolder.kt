package app.lessons.entities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_course.R

/**
 * An image row of the skill course lists; its model carries nothing but its kind, so the row is
 * the layout's image.
 */
class CalveDexImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        private val layoutRes = R.layout.item_lesson_entities_image

        fun getLayoutRes(): Int = layoutRes

        fun create(inflater: LayoutInflater, parent: ViewGroup): CalveDexImageViewHolder =
            CalveDexImageViewHolder(inflater.inflate(layoutRes, parent, false))
    }
}
