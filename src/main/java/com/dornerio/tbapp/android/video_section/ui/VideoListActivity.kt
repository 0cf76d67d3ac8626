package com.dornerio.tbapp.android.video_section.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.video.search.CategoryVideosFragment
import app.video.search.VideoSearchFragment
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.doubt.R.id as DoubtViewIds

/**
 * The videos screen: the videos of one category of an exam when it is started with a category,
 * the search over all videos otherwise. Its fragments title its toolbar and swap themselves in
 * its container (DoubtViewIds.frameLayout).
 */
class VideoListActivity : BaseActivity() {

    companion object {
        private const val CATEGORY_ID = "categoryId"
        private const val EXAM_ID = "examId"
        private const val EXAM_CATEGORY_NAME = "examCategoryName"
        private const val EXAM_NAME = "examName"

        /** The videos of one category of an exam, titled with the category and the exam. */
        fun startWithCategory(
            context: Context,
            categoryId: String,
            examId: String,
            categoryName: String,
            examName: String
        ) {
            val intent = Intent(context, VideoListActivity::class.java)
            intent.putExtra(CATEGORY_ID, categoryId)
            intent.putExtra(EXAM_ID, examId)
            intent.putExtra(EXAM_CATEGORY_NAME, categoryName)
            intent.putExtra(EXAM_NAME, examName)
            context.startActivity(intent)
        }

        /** The videos landing, where the student searches the videos. */
        fun start(context: Context) {
            context.startActivity(Intent(context, VideoListActivity::class.java))
        }

        /** The videos of one section (a video category), without an exam. */
        fun startWithSection(context: Context, sectionId: String) {
            val intent = Intent(context, VideoListActivity::class.java)
            intent.putExtra(CATEGORY_ID, sectionId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = DoubtViewIds.frameLayout })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(DoubtViewIds.frameLayout, createFragment())
                .commit()
        }
    }

    private fun createFragment(): Fragment {
        val extras = intent.extras
        if (extras?.getString(CATEGORY_ID) == null) return VideoSearchFragment()
        return CategoryVideosFragment().apply { arguments = Bundle(extras) }
    }

    fun setToolbarTitle(title: String) {
        setToolBarTitle(title, null)
    }

    fun setCategoryTitle(categoryName: String) {
        setToolBarTitle(categoryName, null)
    }

    fun setExamTitle(examCategoryName: String, examName: String) {
        setToolBarTitle(examCategoryName, examName)
    }
}
