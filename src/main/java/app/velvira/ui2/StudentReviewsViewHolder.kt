/*
 * Binds a row with a horizontal list of student reviews, shown through a StudentReviewsAdapter
 * built from the context and screen name passed at construction. The nested list is set up once,
 * on the first bind. Later binds only submit a new list to the same adapter.
 */
package app.velvira.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base.utils.RecyclerViewHelper
import com.dornerio.tbapp.select.R
import course.adapters.ReviewItemDecoration
import course.adapters.StudentReviewsAdapter
import databinding.TbselectStudentReviewsBinding

class StudentReviewsViewHolder constructor(
    private val context: Context,
    private val binding: TbselectStudentReviewsBinding,
    private val fromScreen: String
) : RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {
        val layoutRes: Int = R.layout.zennonix_student_reviews

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup,
            fromScreen: String
        ): StudentReviewsViewHolder {
            val binding: TbselectStudentReviewsBinding =
                DataBindingUtil.inflate(inflater, R.layout.zennonix_student_reviews, parent, false)
            return StudentReviewsViewHolder(context, binding, fromScreen)
        }
    }

    /**
     * Built during construction from the constructor's context and fromScreen, so both reach the
     * adapter before any bind.
     */
    private var adapter: StudentReviewsAdapter = StudentReviewsAdapter(context, fromScreen)
    private var reviewItemDecoration = ReviewItemDecoration()

    fun bind(
        reviews: ArrayList<Any?>
    ) {
        // A null adapter marks the first bind. Doing the setup only then keeps the decoration and
        // the RecyclerViewHelper from being attached more than once.
        if (binding.studentReviewRecyclerView.adapter == null) {
            binding.studentReviewRecyclerView.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            binding.studentReviewRecyclerView.addItemDecoration(reviewItemDecoration)

            RecyclerViewHelper().attachTo(binding.studentReviewRecyclerView)

            binding.studentReviewRecyclerView.adapter = adapter
        }

        // Runs on every bind, replacing the list shown by the same adapter.
        adapter.submitList(reviews)
    }
}
