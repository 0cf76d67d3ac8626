/*
 * Shows a ChapterFragment built from the ChapterPageBundle that start puts in the intent. While
 * started, the activity is registered on EventBus, and its onEventMainThread handlers only set
 * flags: lesson explore closed, study practice closed, or notes reload requested. When the
 * activity is destroyed, it posts each flagged event again. Events sent while the activity is
 * stopped are never recorded, because it unregisters in onStop.
 */
package com.dornerio.study_module.ui.chapterScreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import chapter.practice.ChapterFragment
import com.dornerio.study_module.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.galveVan.bundle.ChapterPageBundle
import databinding.ActivityChapterBinding
import app.toast.FragmentHelper

class ChapterActivity : BaseActivity() {
    /**
     * These flags are set by the event handlers and read only in onDestroy to choose which events
     * to post again.
     */
    private var lessonExploreClosed = false
    private var studyPracticeClosed = false
    private var notesReloadPending = false
    private lateinit var binding: ActivityChapterBinding

    private fun init() {
        initFragment()
    }

    private fun initFragment() {
        // The key must match the one start writes. If it is absent or null, no fragment is added
        // and the container stays empty.
        val pageBundle: ChapterPageBundle? = intent?.getParcelableExtra("pageBundle")
        if (pageBundle != null) {
            FragmentHelper.showFragment(
                this,
                binding.fragmentContainer.id,
                ChapterFragment.newInstance(pageBundle)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.chapter_activity)
        init()
    }

    override fun onDestroy() {
        // onStop has already unregistered this activity, so these posts reach only other
        // subscribers and do not loop back into this activity's handlers.
        if (lessonExploreClosed) {
            de.greenrobot.event.EventBus.getDefault()
                .post(com.dornerio.tbapp.models.events.EventLessonExplore.OnClose())
        }
        if (studyPracticeClosed) {
            de.greenrobot.event.EventBus.getDefault()
                .post(com.dornerio.tbapp.models.events.EventStudyPractice.OnClose())
        }
        if (notesReloadPending) {
            de.greenrobot.event.EventBus.getDefault()
                .post(com.dornerio.tbapp.models.exam.examScreen.RefreshFragment(com.dornerio.tbapp.models.exam.examScreen.ClassToReload.NOTES_RELOAD))
        }
        super.onDestroy()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(event: com.dornerio.tbapp.models.events.EventLessonExplore.OnClose) {
        lessonExploreClosed = true
    }

    override fun onStart() {
        super.onStart()
        // Registration here pairs with unregister in onStop, so events are delivered only while
        // the activity is visible.
        de.greenrobot.event.EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        de.greenrobot.event.EventBus.getDefault().unregister(this)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(event: com.dornerio.tbapp.models.events.EventStudyPractice.OnClose) {
        studyPracticeClosed = true
    }

    fun onEventMainThread(refreshFragment: com.dornerio.tbapp.models.exam.examScreen.RefreshFragment) {
        // Other ClassToReload values are ignored.
        if (refreshFragment.enum == com.dornerio.tbapp.models.exam.examScreen.ClassToReload.NOTES_RELOAD) {
            notesReloadPending = true
        }
    }

    companion object {
        /**
         * Stores startParams under "pageBundle", the key initFragment reads.
         */
        fun start(context: Context, startParams: ChapterPageBundle) {
            val bundle = Bundle()
            bundle.putParcelable("pageBundle", startParams)
            val intent = Intent(context, ChapterActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
