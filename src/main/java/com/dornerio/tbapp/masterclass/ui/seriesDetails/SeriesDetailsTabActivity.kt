/*
 * Opens a masterclass series screen and packs the extras that the hosted fragment reads. Every
 * launcher goes through the private intent builder, which sets the series id and, for a
 * non-Activity context, the new-task flag. The seven-argument start, startActivity and launch all
 * end in the same startActivity body, while the lesson variant returns a result to its caller.
 * onCreate leaves the screen content to hostFragment, passing the fragment class name and tag from
 * the companion.
 */
package com.dornerio.tbapp.masterclass.ui.seriesDetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * A masterclass series: it hosts app.masterclass.series2.SeriesDetailsFragment, which reads the
 * series from "masterclassID" and its title from "seriesTitle". An app link names the series by
 * its slug, which goes under the same key.
 */
class SeriesDetailsTabActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        /**
         * The fragment is named by a string rather than a class reference, so a renamed or moved
         * fragment class is not caught at compile time.
         */
        private const val FRAGMENT_CLASS = "app.masterclass.series2.SeriesDetailsFragment"
        private const val FRAGMENT_TAG = "SeriesDetailsFragment"

        const val MASTERCLASS_ID = "masterclassID"
        const val SERIES_TITLE = "seriesTitle"
        const val IS_SKILL_COURSE = "isSkillCourse"
        const val OPENED_FROM_POPUP = "openedFromPopup"
        const val COURSE_TYPE = "courseType"
        const val TEST_SUB_CATEGORY = "testSubCategory"
        const val LABEL_TYPE = "labelType"
        const val SECTION = "section"

        private fun intent(context: Context, seriesId: String?): Intent {
            val intent = Intent(context, SeriesDetailsTabActivity::class.java)
            // A null id is stored as an empty string, so this extra is present on every launch.
            intent.putExtra(MASTERCLASS_ID, seriesId.orEmpty())
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as an application context.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        fun start(context: Context, seriesId: String?) {
            context.startActivity(intent(context, seriesId))
        }

        /** A series opened from a list, a popup or a link, with what the list knows of it. */
        fun startActivity(
            context: Context, seriesId: String?, isSkillCourse: Boolean, title: String?,
            openedFromPopup: Boolean, courseType: String?, testSubCategory: String?,
        ) {
            val intent = intent(context, seriesId)
            intent.putExtra(IS_SKILL_COURSE, isSkillCourse)
            // Null strings are left out rather than stored, while both booleans are always set. So
            // the reader sees a missing key when the title, course type or sub-category is
            // unknown.
            title?.let { intent.putExtra(SERIES_TITLE, it) }
            intent.putExtra(OPENED_FROM_POPUP, openedFromPopup)
            courseType?.let { intent.putExtra(COURSE_TYPE, it) }
            testSubCategory?.let { intent.putExtra(TEST_SUB_CATEGORY, it) }
            context.startActivity(intent)
        }

        fun start(
            context: Context, seriesId: String?, isSkillCourse: Boolean, title: String?,
            openedFromPopup: Boolean, courseType: String?, testSubCategory: String?,
        ) {
            startActivity(context, seriesId, isSkillCourse, title, openedFromPopup, courseType, testSubCategory)
        }

        fun launch(
            context: Context, seriesId: String?, isSkillCourse: Boolean, title: String?,
            openedFromPopup: Boolean, courseType: String?, testSubCategory: String?,
        ) {
            startActivity(context, seriesId, isSkillCourse, title, openedFromPopup, courseType, testSubCategory)
        }

        /** The series of a lesson, for a result under [requestCode]. */
        fun start(
            activity: Activity, seriesId: String?, requestCode: Int, isSeriesSkillCourse: Boolean,
            seriesName: String?, isSkillCourse: Boolean, labelType: String?, section: String?,
        ) {
            val intent = intent(activity, seriesId)
            // Either flag being true marks the series as a skill course. For example, false and
            // true give true, and only false with false gives false.
            intent.putExtra(IS_SKILL_COURSE, isSeriesSkillCourse || isSkillCourse)
            seriesName?.let { intent.putExtra(SERIES_TITLE, it) }
            labelType?.let { intent.putExtra(LABEL_TYPE, it) }
            section?.let { intent.putExtra(SECTION, it) }
            // The result comes back to this activity's onActivityResult under requestCode.
            activity.startActivityForResult(intent, requestCode)
        }

        /** The series of an app link, named by its slug. */
        fun openSeriesDetails(context: Context, seriesSlug: String?) {
            start(context, seriesSlug)
        }
    }
}
