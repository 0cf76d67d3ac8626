package app.solutions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.tests.solutions.QuestionTypeFiltersItem
import com.dornerio.tbapp.test.R

/**
 * The horizontal question-type filters above the solutions ("All Questions", correct, wrong...).
 * Each row shows its label with the question count; a tap marks it picked and hands it to the
 * shared view model, which reloads the solutions of that type.
 */
class QuestionTypeAdapter(
    private val context: Context,
    private val viewModel: TestSolutionSharedViewModel
) : RecyclerView.Adapter<QuestionTypeAdapter.TypeViewHolder>() {

    private val items = mutableListOf<QuestionTypeFiltersItem>()

    /** The value of the picked filter; null until a filter is picked or one arrives selected. */
    private var selectedValue: String? = null

    class TypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val typeTv: TextView = view.findViewById(R.id.type_tv)
    }

    /** Rows that are not question-type filters are left out; a null list empties the row. */
    fun submitList(list: List<Any?>?) {
        items.clear()
        list?.filterIsInstance<QuestionTypeFiltersItem>()?.let { items.addAll(it) }
        items.firstOrNull { it.isSelected }?.let { selectedValue = it.value }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder =
        TypeViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.question_type_filter_item, parent, false)
        )

    override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
        val item = items[position]
        val label = if (item.filterLabelId != 0) context.getString(item.filterLabelId) else item.name
        holder.typeTv.text = if (item.filterCount.isNullOrEmpty()) label else "$label (${item.filterCount})"
        holder.typeTv.isSelected = item.value == selectedValue
        holder.itemView.setOnClickListener {
            selectedValue = item.value
            notifyDataSetChanged()
            viewModel.setQuestionTypeFilter(item)
        }
    }
}
