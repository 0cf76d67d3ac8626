package com.dornerio.tbapp.saved_module.saved_notes.norraRio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.api.SavedItemsApiService
import belbenia.SavedItemsViewModel
import com.dornerio.tbapp.base.LanguageCallback
import com.dornerio.tbapp.models.norraRio.NorraRioSubjectList
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import saved.questions.adapters.SubjectListViewHolder
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment
import com.dornerio.tbapp.models.norraRio.SavedQuestionActivityParams
import norrario.NorraRioSharedViewModel

/** The student's saved questions: it hosts app.solution.ui.SavedSubjectQuestionDetailsFragment. */
class NorraRioActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opened on a question (NorraRioActivity.start) it shows the question pages; opened
        // without one (the saved items' Saved Questions) it lists the subjects first.
        if (intent.hasExtra("saved_question_activity_params") || intent.hasExtra("subject_id_list")) {
            hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
        } else showSubjects()
    }

    private var languageMenuVisible = false

    fun setToolbarTitle(title: String) {
        setToolBarTitle(title, null)
    }

    /** The action bar shows the back arrow; the title stays what the page set. */
    fun setupToolbar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /** Shows or hides the language item of the menu; a tap on it goes to the pages through the shared view model. */
    fun setLanguageMenuVisible(visible: Boolean) {
        if (languageMenuVisible == visible) return
        languageMenuVisible = visible
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, R.id.change_language, Menu.NONE, R.string.change_language)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.change_language)?.isVisible = languageMenuVisible
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            R.id.change_language -> {
                ViewModelProvider(this)[NorraRioSharedViewModel::class.java].onLanguageClicked()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /** Puts a line over the pages saying that there are no saved questions to show. */
    fun showEmptyState() {
        val container = findViewById<FrameLayout>(R.id.container) ?: return
        if (container.findViewWithTag<TextView>(EMPTY_STATE_TAG) != null) return
        val text = TextView(this)
        text.tag = EMPTY_STATE_TAG
        text.gravity = Gravity.CENTER
        text.setText(R.string.no_saved_questions)
        container.addView(text, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** The subject whose saved questions were opened last; null until a subject tile is tapped. */
    var selectedSubjectId: String? = null
        private set

    /**
     * A subject tile was tapped: its saved questions open over the page, so the language item
     * hides until a question page shows it again.
     */
    fun onSubjectSelected(subjectId: String) {
        selectedSubjectId = subjectId
        setLanguageMenuVisible(false)
    }

    /**
     * The subjects of the saved questions, a tile each with its count (the first six until View
     * All). A tile opens that subject's saved questions over them in
     * R.id.saved_notes_fragment_container; back returns to the subjects.
     */
    private fun showSubjects() {
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        val subjectsContainer = FrameLayout(this)
        subjectsContainer.id = R.id.saved_notes_fragment_container
        subjectsContainer.addView(list)
        val container = FrameLayout(this)
        container.id = R.id.container
        container.addView(subjectsContainer)
        setContentView(container)
        val title = getString(R.string.saved_questions_title)
        setToolbarTitle(title)
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) setToolbarTitle(title)
        }
        val callback = ViewModelProvider(this)[SavedItemsViewModel::class.java]
        lifecycleScope.launch {
            try {
                val subjects = BaseRepository().getRetrofit().create(SavedItemsApiService::class.java)
                    .getSavedQuestionSubjects().data?.subjects.orEmpty()
                if (subjects.isEmpty()) {
                    showEmptyState()
                    return@launch
                }
                list.adapter = SubjectListAdapter(NorraRioSubjectList(ArrayList(subjects)), callback)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Toast.makeText(this@NorraRioActivity, R.string.saved_items_load_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** The one row of the subjects page: their grid. */
    private class SubjectListAdapter(
        private val subjects: NorraRioSubjectList,
        private val callback: LanguageCallback
    ) : RecyclerView.Adapter<SubjectListViewHolder>() {
        override fun getItemCount(): Int = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectListViewHolder =
            SubjectListViewHolder.create(LayoutInflater.from(parent.context), parent)

        override fun onBindViewHolder(holder: SubjectListViewHolder, position: Int) {
            holder.bind(subjects, callback)
        }
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.solution.ui.SavedSubjectQuestionDetailsFragment"
        private const val FRAGMENT_TAG = "SavedSubjectQuestionDetailsFragment"
        private const val EMPTY_STATE_TAG = "saved_questions_empty_state"

        /**
         * Opens the saved questions on the question of [params]: its subjects and id reach the
         * hosted fragment as the arguments it reads.
         */
        fun start(context: Context, params: SavedQuestionActivityParams) {
            val question = params.savedSubjectQuestionData
            val intent = Intent(context, NorraRioActivity::class.java)
            intent.putExtra("saved_question_activity_params", params)
            question?.subjectIdsList?.let { intent.putStringArrayListExtra("subject_id_list", ArrayList(it)) }
            question?.subjectName?.let { intent.putExtra("subject_name", it) }
            if (params.openQuestionViewPager) question?.qid?.let { intent.putExtra("scroll_to_question_id", it) }
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
