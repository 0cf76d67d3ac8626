/*
 * Builds a frame of a list, a centred spinner and a centred message in code, then fetches the
 * exam's categories and quizzes through VolleyTestsApi once the view exists. The callback ignores
 * results that arrive after the view is gone, hides the spinner, and either fills the adapter or
 * shows the error text. With a categoryId the quizzes are filtered to it and listed bare; without
 * one they are grouped under their category rows. Tapping a category row opens
 * CategoriesQuizzesActivity and tapping a quiz opens TestQuestionsActivity.
 */
package quizzes

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.install.DataCallback
import com.dornerio.tbapp.android.ui.activities.exam.fragments.categoriesquizzes.CategoriesQuizzesActivity
import com.dornerio.tbapp.models.misc.Test
import com.dornerio.tbapp.models.misc.TestCategory
import com.dornerio.tbapp.models.misc.Tests
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.volley.VolleyTestsApi

/**
 * The quizzes of one exam by subject: each subject's title (which opens that subject's quizzes)
 * above its quizzes, each opening the quiz. The arguments carry "examId" (the exam's course id)
 * and "examName", and for one subject's quizzes "categoryId" and "categoryName".
 */
class ExamQuizzesFragment : Fragment() {

    companion object {
        /**
         * The bundle is taken as given, so the caller must set the keys read below. A missing key
         * reads as an empty string, or as null for categoryId.
         */
        fun getInstance(bundle: Bundle): ExamQuizzesFragment {
            val fragment = ExamQuizzesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val examId: String
        get() = arguments?.getString("examId") ?: ""

    private val examName: String
        get() = arguments?.getString("examName") ?: ""

    /** Set when the screen shows one subject's quizzes. */
    private val categoryId: String?
        get() = arguments?.getString("categoryId")

    private lateinit var quizList: RecyclerView
    private lateinit var progress: ProgressBar
    private lateinit var message: TextView
    /**
     * Created with the fragment and reused when the view is recreated, so earlier rows stay until
     * the next load replaces them.
     */
    private val adapter = QuizTitleAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        quizList = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ExamQuizzesFragment.adapter
        }
        progress = ProgressBar(context)
        message = TextView(context).apply { visibility = View.GONE }
        root.addView(quizList, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        root.addView(message, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view sends a fresh request.
        loadQuizzes()
    }

    private fun loadQuizzes() {
        progress.visibility = View.VISIBLE
        message.visibility = View.GONE
        VolleyTestsApi().fetchCategoriesAndQuizzes(requireContext(), examId, object : DataCallback<Tests> {
            override fun onSuccess(data: Tests) {
                // A result that arrives after the view is destroyed is dropped, since the lateinit
                // views belong to the old layout.
                if (view == null) return
                progress.visibility = View.GONE
                // Null quizzes become an empty list. With no categoryId every quiz is kept;
                // otherwise only quizzes whose category equals it are kept.
                val quizzes = data.quizzes?.toList().orEmpty()
                    .filter { categoryId == null || it.category == categoryId }
                adapter.submit(rows(quizzes, data))
                // The empty list is still submitted, so no stale rows stay under the message.
                if (quizzes.isEmpty()) {
                    message.text = getString(com.dornerio.tbapp.resource_module.R.string.no_data_found)
                    message.visibility = View.VISIBLE
                }
            }

            override fun onError(errorCode: Int, message: String) {
                if (view == null) return
                progress.visibility = View.GONE
                // The parameter message hides the TextView field, which is reached through the
                // outer this.
                this@ExamQuizzesFragment.message.text = message
                this@ExamQuizzesFragment.message.visibility = View.VISIBLE
            }
        })
    }

    /** The quizzes under their subjects' titles; one subject's quizzes alone. */
    private fun rows(quizzes: List<Test>, data: Tests): List<Any> {
        if (categoryId != null) return quizzes
        val rows = ArrayList<Any>()
        // groupBy keeps the order in which categories first appear, e.g. quizzes in categories m,
        // p, m give m's title, both m quizzes, p's title, then the p quiz.
        for ((category, ofCategory) in quizzes.groupBy { it.category }) {
            // A category that getCategory cannot find gets no title, but its quizzes are still
            // listed.
            data.getCategory(category)?.let { rows.add(it) }
            rows.addAll(ofCategory)
        }
        return rows
    }

    /** One row per subject title or quiz: a subject opens its quizzes, a quiz opens the quiz. */
    private inner class QuizTitleAdapter : RecyclerView.Adapter<QuizTitleAdapter.TitleHolder>() {
        private var rows: List<Any> = emptyList()

        fun submit(list: List<Any>) {
            rows = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false)
            // The root of simple_list_item_1 is a TextView, which this cast relies on.
            return TitleHolder(view as TextView)
        }

        override fun onBindViewHolder(holder: TitleHolder, position: Int) {
            // Each branch sets both the text and the listener, so a recycled holder keeps no click
            // of the other kind.
            when (val row = rows[position]) {
                is TestCategory -> {
                    holder.title.text = row.name
                    holder.title.setOnClickListener {
                        CategoriesQuizzesActivity.start(it.context, examId, examName, row._id, row.name)
                    }
                }
                is Test -> {
                    holder.title.text = row.title
                    holder.title.setOnClickListener { TestQuestionsActivity.start(it.context, row.id, "Exam Quizzes") }
                }
            }
        }

        override fun getItemCount(): Int = rows.size

        inner class TitleHolder(val title: TextView) : RecyclerView.ViewHolder(title)
    }
}
