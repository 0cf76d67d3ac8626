package quizlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quizzes.ItemActions
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.quizzes.models.AllQuizzesItem

/**
 * The "all quizzes" heading that closes the header rows of the quizzes list. Its filter opens the
 * quizzes filter; the current affairs list (useDefaults) has a fixed filter, so it shows none.
 */
class AllQuizzesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val filter: TextView = view.findViewById(R.id.all_quizzes_filter_tv)

    fun bind(actions: ItemActions, item: AllQuizzesItem, useDefaults: Boolean) {
        filter.visibility = if (useDefaults) View.GONE else View.VISIBLE
        filter.setOnClickListener { actions.onFilterClicked() }
    }

    companion object factory {
        val layoutRes = R.layout.item_all_quizzes

        fun create(inflater: LayoutInflater, parent: ViewGroup): AllQuizzesViewHolder =
            AllQuizzesViewHolder(inflater.inflate(layoutRes, parent, false))
    }
}
