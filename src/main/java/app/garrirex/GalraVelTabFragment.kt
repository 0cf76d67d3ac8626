package app.garrirex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.spacing.CategoryClickListener
import app.utils2.Event2
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.bralara.R
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle
import com.dornerio.tbapp.network.RequestResult

/**
 * A tab of a purchased goal that lists subjects and the chosen subject's chapters (study notes,
 * practice). The goal comes from the arguments ("goal_id", "goal_title", "from"); the landing
 * part (headings and the subject row) loads first, then the chapters of the chosen subject,
 * which a tap on another subject replaces.
 */
abstract class GalraVelTabFragment : BaseFragment() {

    protected var goalId = ""
    protected var goalTitle = ""
    protected var from = ""

    private var landingItems: List<Any> = emptyList()
    private lateinit var adapter: GalraVelPageAdapter
    private lateinit var list: RecyclerView
    private lateinit var progress: ProgressBar
    private lateinit var error: TextView

    /** The tab's landing results (headings and subjects). */
    protected abstract fun landingResult(): LiveData<Event2<RequestResult<Any>>>

    /** The tab's chapter results for the chosen subject. */
    protected abstract fun chaptersResult(): LiveData<Event2<RequestResult<Any>>>

    /** Receives the taps on a subject. */
    protected abstract fun categoryListener(): CategoryClickListener

    /** Starts loading the landing part, then the chapters. */
    protected abstract fun load(request: SuperRequestBundle)

    /** Where the list scrolls to once the chapters are shown. */
    protected open fun chaptersPosition(): Int = 0

    /** The page once the chapters arrive: the landing part, then the chapters. */
    protected open fun pageWithChapters(landing: List<Any>, chapters: List<Any>): List<Any> = landing + chapters

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_galra_vel_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            goalId = it.getString("goal_id") ?: ""
            goalTitle = it.getString("goal_title") ?: ""
            from = it.getString("from") ?: ""
        }
        list = view.findViewById(R.id.galraVelPageRv)
        progress = view.findViewById(R.id.galraVelPageProgress)
        error = view.findViewById(R.id.galraVelPageError)

        adapter = GalraVelPageAdapter(childFragmentManager, categoryListener(), goalId, goalTitle)
        list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        list.adapter = adapter
        error.setOnClickListener { requestPage() }

        landingResult().observe(viewLifecycleOwner) { event ->
            when (val result = event.getContentIfNotHandled() ?: return@observe) {
                is RequestResult.Loading -> showLoading()
                is RequestResult.Success -> {
                    landingItems = (result.data as? List<*>)?.filterNotNull() ?: emptyList()
                    showItems(landingItems)
                }
                is RequestResult.Error -> showError()
            }
        }
        chaptersResult().observe(viewLifecycleOwner) { event ->
            when (val result = event.getContentIfNotHandled() ?: return@observe) {
                is RequestResult.Success -> {
                    val chapters = (result.data as? List<*>)?.filterNotNull() ?: emptyList()
                    showItems(pageWithChapters(landingItems, chapters))
                    list.post { list.scrollToPosition(chaptersPosition().coerceIn(0, (adapter.itemCount - 1).coerceAtLeast(0))) }
                }
                is RequestResult.Error -> showItems(landingItems)
                is RequestResult.Loading -> Unit
            }
        }
        requestPage()
    }

    private fun requestPage() {
        // The goal's purchased group is the goal itself.
        load(SuperRequestBundle(goalId = goalId, groupId = goalId))
    }

    private fun showLoading() {
        progress.visibility = View.VISIBLE
        error.visibility = View.GONE
    }

    private fun showItems(items: List<Any>) {
        progress.visibility = View.GONE
        error.visibility = View.GONE
        list.visibility = View.VISIBLE
        adapter.submitList(items)
    }

    private fun showError() {
        progress.visibility = View.GONE
        list.visibility = View.GONE
        error.visibility = View.VISIBLE
    }
}
