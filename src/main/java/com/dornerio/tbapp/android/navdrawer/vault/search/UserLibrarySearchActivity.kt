package com.dornerio.tbapp.android.navdrawer.vault.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.api.SavedItemsApi
import app.utils.ToastUtils
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.savedItems.SavedItemData
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import saved.viewholders.SavedItemViewHolder

/**
 * Searches the student's library (the saved items) for a term typed in the search box; the
 * matches are listed as saved-item rows opened with the "search" source, so their taps are
 * reported as library search clicks. Rows here offer no removing.
 */
class UserLibrarySearchActivity : BaseActivity() {

    private val api: SavedItemsApi = BaseRepository().getRetrofit().create(SavedItemsApi::class.java)

    private lateinit var progress: ProgressBar
    private lateinit var emptyText: TextView
    private val adapter = SearchResultsAdapter()
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_library_search)
        progress = findViewById(R.id.library_search_progress)
        emptyText = findViewById(R.id.library_search_empty)
        val list = findViewById<RecyclerView>(R.id.library_search_rv)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val input = findViewById<EditText>(R.id.library_search_input)
        input.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(view.text.toString().trim())
                true
            } else {
                false
            }
        }
    }

    private fun search(term: String) {
        if (term.isEmpty()) return
        // A newer search replaces the one still running.
        searchJob?.cancel()
        progress.visibility = View.VISIBLE
        emptyText.visibility = View.GONE
        searchJob = lifecycleScope.launch {
            try {
                val response = api.searchSavedEntities(term, 0, SEARCH_LIMIT, "")
                val items = response.data?.cyroLia.orEmpty().map { entity ->
                    SavedItemData(
                        id = entity.id ?: "",
                        itemType = "Lesson",
                        parentId = entity.parentDetails?.id ?: "",
                        parentType = entity.parentDetails?.type ?: "",
                        parentEntityType = entity.parentDetails?.type,
                        lessonId = entity.parentDetails?.lessonId ?: "",
                        title = DateUtils3.strip(entity.title),
                    ).apply { hideOptionMenu = true }
                }
                adapter.setItems(items)
                if (items.isEmpty()) {
                    emptyText.text = getString(R.string.no_results_found_for_term).replace("{term}", term)
                    emptyText.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show(this@UserLibrarySearchActivity, e.message)
            } finally {
                progress.visibility = View.GONE
            }
        }
    }

    private inner class SearchResultsAdapter : RecyclerView.Adapter<SavedItemViewHolder>() {
        private val items = ArrayList<SavedItemData>()

        fun setItems(newItems: List<SavedItemData>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedItemViewHolder =
            SavedItemViewHolder.create(LayoutInflater.from(parent.context), parent, supportFragmentManager)

        override fun onBindViewHolder(holder: SavedItemViewHolder, position: Int) {
            holder.bind(items[position], SOURCE_SEARCH)
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        private const val SEARCH_LIMIT = 20
        private const val SOURCE_SEARCH = "search"

        fun start(context: Context) {
            val intent = Intent(context, UserLibrarySearchActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
