/*
 * Holds one quiz category row: the factory inflates item_quiz_category unattached to the parent,
 * and bind shows the category's name, or empty text when the name is null, so a recycled row keeps
 * no old name.
 */
package quizlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.exam.Category

/** A quiz category row: its name. */
class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val name: TextView = view.findViewById(R.id.quiz_category_name_tv)

    fun bind(category: Category) {
        name.text = category.name.orEmpty()
    }

    companion object factory {
        val layoutRes = R.layout.item_quiz_category

        fun create(inflater: LayoutInflater, parent: ViewGroup): CategoryViewHolder =
            CategoryViewHolder(inflater.inflate(layoutRes, parent, false))
    }
}
