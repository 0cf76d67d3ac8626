package com.dornerio.tbapp.android.practise;

import com.dornerio.tbapp.base.ui.activities.BaseActivity;

/**
 * The screen that lists the chapters of a practice subject. Common.openPracticeChapter checks
 * for it to slide the practice screen in from the right when a chapter is opened from here.
 */
public class ChaptersListActivity extends BaseActivity {
}
