/*
 * Builds a search screen in code, a text field above a scrolling column of results, and runs a
 * saved-items search each time the trimmed text changes. Each change cancels the previous search
 * job before a new one starts on lifecycleScope, so a superseded search does not keep running. An
 * empty term clears the column and starts no search. Results are drawn with showSavedRows, and a
 * failure shows a toast while the earlier rows stay.
 */
package com.dornerio.tbapp.android.navdrawer.vault.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.navdrawer.vault.showSavedRows
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import viewmodel.CyroLiaViewModel
import viewmodel.ViewModelFactory

/**
 * Search of the student's library, opened from the search bar of the saved screen: each change
 * of the typed term asks the saved-items search for it and lists what matches.
 */
class UserLibrarySearchActivity : BaseActivity() {

    private lateinit var viewModel: CyroLiaViewModel
    private lateinit var results: LinearLayout
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        val searchField = EditText(this)
        searchField.setHint(R.string.library_search_hint)
        results = LinearLayout(this)
        results.orientation = LinearLayout.VERTICAL
        val scrollView = ScrollView(this)
        scrollView.addView(results)
        content.addView(searchField)
        content.addView(scrollView)
        setContentView(content)
        viewModel = ViewModelProvider(this, ViewModelFactory(resources)).get(CyroLiaViewModel::class.java)
        // Trimming makes an all-space entry count as empty, so "   " clears the results; orEmpty
        // treats a null Editable the same way.
        searchField.doAfterTextChanged { search(it?.toString()?.trim().orEmpty()) }
    }

    private fun search(term: String) {
        // A newer term replaces the search still running for the older one.
        searchJob?.cancel()
        if (term.isEmpty()) {
            results.removeAllViews()
            return
        }
        searchJob = lifecycleScope.launch {
            try {
                // A single call is made with 0 and PAGE_SIZE (20); no later pages are requested.
                results.showSavedRows(viewModel.repo.getVideosBySearch("", term, 0, PAGE_SIZE))
            } catch (e: Exception) {
                // Cancellation from a newer term or from the activity closing is rethrown, so it
                // is not reported as a failed load.
                if (e is CancellationException) throw e
                Toast.makeText(this@UserLibrarySearchActivity, R.string.saved_items_load_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 20

        fun start(context: Context) {
            val intent = Intent(context, UserLibrarySearchActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
