package com.dornerio.tbapp.saved_module.saved_notes.savedLessons

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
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
import com.dornerio.tbapp.models.savedItems.SubjectGridItem
import de.greenrobot.event.EventBus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import viewmodel.CyroLiaViewModel
import viewmodel.ViewModelFactory

/**
 * The student's saved lessons: the subjects that hold saved lessons, then the recently saved
 * ones (app.cyrolia.CyroLiaRepo's landing page). Tapping a subject lists its saved lessons. A
 * subject's screen opens in R.id.saved_notes_fragment_container, where the toolbar shows the
 * course or subject it is about. A row's remove takes the video off the server's saved list and
 * the open subject (or the landing list) is loaded again.
 */
class SavedLessonsActivity : BaseActivity() {

    private lateinit var viewModel: CyroLiaViewModel
    private lateinit var list: LinearLayout

    /** The subject whose lessons are open; null on the landing list. */
    private var openSubjectId: String? = null
    private var shownSubject: SubjectGridItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        val scrollView = ScrollView(this)
        scrollView.addView(list)
        val container = FrameLayout(this)
        container.id = R.id.saved_notes_fragment_container
        container.addView(scrollView)
        setContentView(container)
        setTitle(R.string.saved_lessons_title)
        viewModel = ViewModelProvider(this, ViewModelFactory(resources)).get(CyroLiaViewModel::class.java)
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                openSubjectId = null
                setTitle(R.string.saved_lessons_title)
            }
        }
        loadLanding()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    fun onEvent(event: EventSavedSavedItem.OnDeleteClick) {
        lifecycleScope.launch {
            try {
                viewModel.repo.postRemoveSavedVideoId(PostResponseQuestionBody(listOf(event.deleteItemData.id)))
                shownSubject?.takeIf { openSubjectId != null }?.let(::openSubject) ?: loadLanding()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Toast.makeText(this@SavedLessonsActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun loadLanding() {
        lifecycleScope.launch {
            try {
                list.showSavedRows(viewModel.repo.getLandingPageData(), ::openSubject)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Toast.makeText(this@SavedLessonsActivity, R.string.saved_items_load_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun openSubject(subject: SubjectGridItem) {
        val subjectId = subject.id ?: return
        shownSubject = subject
        setStreamNameNightModeIcon(subjectId)
        setCourseNameForToolbar(subject.title)
        lifecycleScope.launch {
            try {
                list.showSavedRows(viewModel.repo.getVideoListData("", subjectId, 0, PAGE_SIZE, "", subject.title))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Toast.makeText(this@SavedLessonsActivity, R.string.saved_items_load_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Shows the course or subject of the lessons on screen as the toolbar's title. */
    fun setCourseNameForToolbar(courseName: String?) {
        title = if (courseName.isNullOrEmpty()) getString(R.string.saved_lessons_title) else courseName
        setToolBarTitle(title.toString(), null)
    }

    /** Marks the subject whose lessons are being opened. */
    fun setStreamNameNightModeIcon(subjectId: String) {
        openSubjectId = subjectId
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // From a subject's list opened in place, back returns to the landing list.
        if (openSubjectId != null && supportFragmentManager.backStackEntryCount == 0) {
            openSubjectId = null
            setTitle(R.string.saved_lessons_title)
            loadLanding()
            return
        }
        super.onBackPressed()
    }

    companion object {
        private const val PAGE_SIZE = 10

        fun start(activity: Context) {
            val intent = Intent(activity, SavedLessonsActivity::class.java)
            if (activity !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }
}
