/*
 * Shows the saved videos in a scrolling column built in code. The list loads once in onCreate and
 * again after each successful removal. Removals arrive as EventBus OnDeleteClick events, which the
 * activity receives only between onStart and onStop. Each event sends the one video id to the
 * repository's removal call and then reloads. Loads and removals run on lifecycleScope, and any
 * failure other than cancellation ends in a toast.
 */
package com.dornerio.tbapp.android.navdrawer.vault.videos

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.navdrawer.vault.showSavedRows
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.events.vault.EventSavedSavedItem
import com.dornerio.tbapp.models.norraRio.postResponse.PostResponseQuestionBody
import de.greenrobot.event.EventBus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import viewmodel.CyroLiaViewModel
import viewmodel.ViewModelFactory

/**
 * The student's saved videos, every subject, newest first as the server sorts them: the first
 * page of app.cyrolia.CyroLiaRepo's video list, through CyroLiaViewModel. A row's remove takes the
 * video off the server's saved list and the list is loaded again.
 */
class CyroLiaActivity : BaseActivity() {

    private lateinit var viewModel: CyroLiaViewModel
    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        val scrollView = ScrollView(this)
        scrollView.addView(list)
        setContentView(scrollView)
        setTitle(R.string.saved_videos_title)
        viewModel = ViewModelProvider(this, ViewModelFactory(resources)).get(CyroLiaViewModel::class.java)
        loadVideos()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop so the default bus holds no reference to a stopped
        // activity.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus finds this handler by its onEvent name and event type. The list reloads only when
     * the removal call returns without throwing, so a failed removal leaves the shown rows as they
     * were.
     */
    fun onEvent(event: EventSavedSavedItem.OnDeleteClick) {
        lifecycleScope.launch {
            try {
                viewModel.repo.postRemoveSavedVideoId(PostResponseQuestionBody(listOf(event.deleteItemData.id)))
                loadVideos()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Toast.makeText(this@CyroLiaActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun loadVideos() {
        lifecycleScope.launch {
            try {
                // Only the first page of PAGE_SIZE (10) videos is requested, and showSavedRows
                // replaces the rows shown before.
                list.showSavedRows(viewModel.repo.getVideoListData("", "", 0, PAGE_SIZE, "", ""))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Toast.makeText(this@CyroLiaActivity, R.string.saved_items_load_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
