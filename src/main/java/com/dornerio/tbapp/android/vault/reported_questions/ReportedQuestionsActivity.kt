package com.dornerio.tbapp.android.vault.reported_questions

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.events.EventReportedQuestions
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.volley.BlogPostSyncApi
import de.greenrobot.event.EventBus

/**
 * The questions the student reported: it asks the vault for them (BlogPostSyncApi) and shows
 * the server's answer. A reported-questions link passes its slug as [EXTRA_SLUG]; the screen
 * answers its caller with RESULT_OK once the vault has answered.
 */
class ReportedQuestionsActivity : BaseActivity() {

    private lateinit var messageView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messageView = TextView(this)
        val padding = resources.displayMetrics.density.times(16).toInt()
        messageView.setPadding(padding, padding, padding, padding)
        messageView.setText(R.string.reported_questions_loading)
        setContentView(messageView)
        setTitle(R.string.reported_questions_title)
        EventBus.getDefault().register(this)
        BlogPostSyncApi().fetchReportedQuestions(this, MySharedPreferences.getUserId(), 0, PAGE_SIZE)
    }

    fun onEventMainThread(response: EventReportedQuestions) {
        val message = response.message
        messageView.text = if (!message.isNullOrEmpty()) message
        else getString(if (response.success) R.string.reported_questions_loaded else R.string.reported_questions_failed)
        if (response.success) {
            setResult(Activity.RESULT_OK, intent)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        const val EXTRA_SLUG = "slug"
        private const val PAGE_SIZE = 20
    }
}
