package com.dornerio.tbapp.saved_module.saved_notes.savedLessons

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.api.SavedItemsApiService
import app.utils.ToastUtils
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.events.vault.EventSavedSavedItem
import com.dornerio.tbapp.models.norraRio.api.savedItems.SavedEntityData
import com.dornerio.tbapp.models.savedItems.SavedItemData
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.saved_module.R
import de.greenrobot.event.EventBus
import kotlinx.coroutines.launch
import saved.viewholders.SavedItemViewHolder

/**
 * The lessons the student saved, newest first, a page at a time. A row opens its lesson (and puts
 * the lesson's subject in the toolbar); its menu removes it from the saved lessons. Screens opened
 * from a row (a subject's lessons) are added over the list in saved_notes_fragment_container.
 */
class SavedLessonsActivity : BaseActivity() {

    private val service: SavedItemsApiService =
        BaseRepository().getRetrofit().create(SavedItemsApiService::class.java)

    private lateinit var toolbar: Toolbar
    private lateinit var progress: ProgressBar
    private lateinit var emptyText: TextView
    private val adapter = SavedLessonsAdapter()

    private var page = 0
    private var isLoading = false
    private var isLastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_lessons)
        toolbar = findViewById(R.id.saved_lessons_toolbar)
        progress = findViewById(R.id.saved_lessons_progress)
        emptyText = findViewById(R.id.saved_lessons_empty)
        toolbar.title = getString(R.string.saved_lessons_title)
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // Back from a screen added over the list gives the list its title again.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                toolbar.title = getString(R.string.saved_lessons_title)
            }
        }

        val layoutManager = LinearLayoutManager(this)
        val list = findViewById<RecyclerView>(R.id.saved_lessons_rv)
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!isLoading && !isLastPage &&
                    layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1
                ) {
                    loadPage()
                }
            }
        })
        loadPage()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /** Shows the name of the course or subject whose lesson was opened. */
    fun setCourseNameForToolbar(courseName: String?) {
        if (!courseName.isNullOrEmpty()) toolbar.title = courseName
    }

    private fun loadPage() {
        isLoading = true
        if (adapter.itemCount == 0) progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val response = service.getCyroLia("", page, PAGE_SIZE, "", "")
                val entities = response.data?.cyroLia.orEmpty()
                adapter.addItems(entities.map { toItem(it) })
                isLastPage = entities.size < PAGE_SIZE
                page++
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show(this@SavedLessonsActivity, e.message)
            } finally {
                isLoading = false
                progress.visibility = View.GONE
                emptyText.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        }
    }

    private fun toItem(entity: SavedEntityData.SavedEntity): SavedItemData {
        val conceptIds = ArrayList<String>()
        entity.globalConcepts?.forEach { concept -> concept.s?.id?.let { conceptIds.add(it) } }
        return SavedItemData(
            id = entity.id ?: "",
            itemType = "Lesson",
            parentId = entity.parentDetails?.id ?: "",
            parentType = entity.parentDetails?.type ?: "",
            parentEntityType = entity.parentDetails?.type,
            lessonId = entity.parentDetails?.lessonId ?: "",
            title = DateUtils3.strip(entity.title).toString(),
            subTitle = entity.savedOn?.let { formatSavedOn(it) },
            subjectIdsList = conceptIds,
        )
    }

    private fun formatSavedOn(savedOn: String): String? {
        return try {
            DateUtils3.formatDate(DateUtils3.parseDate(savedOn), "dd MMM yyyy")
        } catch (e: Exception) {
            null
        }
    }

    /** A row's remove menu: the lesson leaves the saved lessons and the list. */
    fun onEventMainThread(event: EventSavedSavedItem.OnDeleteClick) {
        val id = event.deleteItemData.id
        lifecycleScope.launch {
            try {
                val response = service.removeSavedVideo(id)
                if (response.success) {
                    adapter.removeItem(id)
                    emptyText.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                    ToastUtils.show(
                        this@SavedLessonsActivity,
                        getString(com.dornerio.tbapp.resource_module.R.string.you_removed_saved_lesson)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show(this@SavedLessonsActivity, e.message)
            }
        }
    }

    private inner class SavedLessonsAdapter : RecyclerView.Adapter<SavedItemViewHolder>() {
        private val items = ArrayList<SavedItemData>()

        fun addItems(newItems: List<SavedItemData>) {
            val start = items.size
            items.addAll(newItems)
            notifyItemRangeInserted(start, newItems.size)
        }

        fun removeItem(id: String) {
            val index = items.indexOfFirst { it.id == id }
            if (index >= 0) {
                items.removeAt(index)
                notifyItemRemoved(index)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedItemViewHolder =
            SavedItemViewHolder.create(LayoutInflater.from(parent.context), parent, supportFragmentManager)

        override fun onBindViewHolder(holder: SavedItemViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        private const val PAGE_SIZE = 20

        fun start(activity: Context) {
            val intent = Intent(activity, SavedLessonsActivity::class.java)
            if (activity !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }
}
