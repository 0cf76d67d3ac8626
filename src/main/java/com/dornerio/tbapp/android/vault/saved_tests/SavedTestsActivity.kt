package com.dornerio.tbapp.android.vault.saved_tests

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.prefs.SessionPrefs
import java.util.Date

/**
 * The tests the student saved on this device (SessionPrefs keeps them), newest first: each row
 * shows the test's title and the day it was saved.
 */
class SavedTestsActivity : BaseActivity() {

    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        val scrollView = ScrollView(this)
        scrollView.addView(list)
        setContentView(scrollView)
        setTitle(R.string.saved_tests_title)
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume, so a test removed elsewhere leaves the list.
        showTests()
    }

    private fun showTests() {
        list.removeAllViews()
        val tests = SessionPrefs.getSavedTests().sortedByDescending { it.savedOn }
        if (tests.isEmpty()) {
            list.addView(row(getString(R.string.saved_tests_empty)))
            return
        }
        tests.forEach {
            val savedOn = DateUtils3.formatDate(Date(it.savedOn))
            list.addView(row(getString(R.string.saved_test_row, it.test.title ?: "", savedOn)))
        }
    }

    private fun row(text: String): TextView {
        val textView = TextView(this)
        val padding = resources.displayMetrics.density.times(16).toInt()
        textView.setPadding(padding, padding, padding, padding)
        textView.text = text
        return textView
    }
}
