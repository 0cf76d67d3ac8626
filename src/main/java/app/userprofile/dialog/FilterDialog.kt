/*
 * Shows the blog categories as one flat, indented list under a centred progress spinner, and hands
 * the work to a FilterPresenter. The presenter must be given through setPresenter before the view
 * is created, because onViewCreated asks it to load categories. showProgress, showCategories and
 * showMessage are the calls that update the screen. A tapped row sends its category to
 * applyFilter, and the presenter is stopped when the fragment is destroyed.
 */
package app.userprofile.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dornerio.tbapp.models.misc.BlogCategory
import filter.FilterPresenter

/**
 * The saved articles' filter: lists the blog categories, sub-categories indented under their
 * parents; tapping one applies it.
 */
class FilterDialog : Fragment() {

    private lateinit var presenter: FilterPresenter
    private lateinit var listView: ListView
    private lateinit var progressBar: ProgressBar

    fun setPresenter(presenter: FilterPresenter) {
        this.presenter = presenter
    }

    /**
     * The layout is built in code: the list fills the frame, and the spinner is added second so it
     * draws over the list.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(requireContext())
        listView = ListView(requireContext())
        progressBar = ProgressBar(requireContext())
        root.addView(listView)
        root.addView(progressBar, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER
        ))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is set by the activity right after the fragment is added.
        presenter.loadCategories()
    }

    fun showProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showCategories(categories: List<BlogCategory>) {
        // Each row pairs a category with its depth, in display order, so a tapped position leads
        // straight back to its category.
        val rows = ArrayList<Pair<BlogCategory, Int>>()
        // The walk is depth first, with each parent added before its children. For A holding A1,
        // followed by B, the rows are A(0), A1(1), B(0). A null children list ends that branch.
        fun addAll(list: List<BlogCategory>?, depth: Int) {
            list?.forEach {
                rows.add(it to depth)
                addAll(it.children, depth + 1)
            }
        }
        addAll(categories, 0)
        listView.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            rows.map { (category, depth) -> "    ".repeat(depth) + category.name }
        )
        listView.setOnItemClickListener { _, _, position, _ -> presenter.applyFilter(rows[position].first) }
    }

    fun showMessage(message: String?) {
        Toast.makeText(requireContext(), message ?: "", Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy can run even when setPresenter was never called, and reading an unset lateinit
        // throws.
        if (::presenter.isInitialized) presenter.stop()
    }

    companion object {
        fun newInstance(): FilterDialog = FilterDialog()
    }
}
