/*
 * Works as a screen with no layout. onCreate observes the view model's curriculum-download result
 * and then, on a first creation only, posts the download event with the course id and course type
 * taken from the extras. A success shows the reply's message when it is not empty and finishes. An
 * error shows the network error details and finishes. Any other result is ignored. The two start
 * functions build the launching intent with different sets of extras.
 */
package com.dornerio.tbapp.android.downloadPdf

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.utils.ToastUtils
import app.velvira.VelviRaViewModel
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.velviRa.DownloadCurriculumPostEventResponse
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult

/**
 * Opened from a course's PDF link: it asks the server for the course's PDF (the curriculum
 * download of the course, of the link's course type when it names one), shows the server's reply
 * and closes. It has no screen of its own.
 */
class DownloadPDFActivity : BaseActivity() {

    private val viewModel: VelviRaViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is registered with this activity as its owner, so results arrive only while
        // the activity is started, and the observer is removed when the activity is destroyed.
        viewModel.downloadCurriculumLiveData.observe(this) { result ->
            when (result) {
                is RequestResult.Success -> {
                    // A reply of any other type, or a missing or empty message, still closes the
                    // screen, just without a toast.
                    val reply = result.data as? DownloadCurriculumPostEventResponse
                    reply?.message?.takeIf { it.isNotEmpty() }?.let { ToastUtils.showToast(this, it) }
                    finish()
                }
                is RequestResult.Error -> {
                    ToastUtils.showToast(this, NetworkUtils.getErrorDetails(this, result.error))
                    finish()
                }
                else -> Unit
            }
        }
        // A recreated screen keeps its view model, so the request is sent once.
        if (savedInstanceState == null) {
            // A launch through start carries no COURSE_TYPE, so the type posted is empty. A
            // missing course id is posted as an empty string too.
            viewModel.postDownloadCurriculumEvent(
                intent.getStringExtra(COURSE_ID).orEmpty(),
                intent.getStringExtra(COURSE_TYPE).orEmpty()
            )
        }
    }

    companion object {
        const val COURSE_ID = "course_id"
        const val SUBSCRIPTION_ID = "subscription_id"
        const val COURSE_TYPE = "course_type"
        const val IS_SUBSCRIPTION = "is_subscription"
        const val IS_COURSE_TYPE = "is_course_type"

        /**
         * Puts the course id, the subscription id and the subscription flag into the extras. A
         * null courseId leads onCreate to post an empty id.
         */
        fun start(courseId: String?, subscriptionId: String?, context: Context, isSubscription: Boolean) {
            val intent = Intent(context, DownloadPDFActivity::class.java)
            intent.putExtra(COURSE_ID, courseId)
            intent.putExtra(SUBSCRIPTION_ID, subscriptionId)
            intent.putExtra(IS_SUBSCRIPTION, isSubscription)
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start the screen.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Like start, but it carries the course type, which onCreate posts along with the course
         * id, and the course-type flag in place of the subscription id.
         */
        fun startWithCourseType(
            courseId: String?,
            courseType: String?,
            context: Context,
            isSubscription: Boolean,
            isCourseType: Boolean
        ) {
            val intent = Intent(context, DownloadPDFActivity::class.java)
            intent.putExtra(COURSE_ID, courseId)
            intent.putExtra(COURSE_TYPE, courseType)
            intent.putExtra(IS_SUBSCRIPTION, isSubscription)
            intent.putExtra(IS_COURSE_TYPE, isCourseType)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
