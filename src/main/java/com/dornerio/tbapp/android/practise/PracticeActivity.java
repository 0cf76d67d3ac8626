package com.dornerio.tbapp.android.practise;

import android.os.Bundle;

import com.dornerio.study_module.ui.chapterScreen.ChapterActivity;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.models.galveVan.bundle.ChapterPageBundle;
import com.dornerio.tbapp.models.misc.Chapter;

/**
 * The practice of one chapter, opened with its "chapter" extra (Common.openPracticeChapter and
 * the practice-chapter link of DashboardActivity). It hands the chapter to the chapter screen on
 * its practice, whose practices open the questions, and closes. The chapter practice takes no
 * question to start at (its bundles carry none), so a link's "question_id" is not read.
 */
public class PracticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Chapter chapter = (Chapter) getIntent().getSerializableExtra("chapter");
        if (chapter != null) {
            ChapterPageBundle pageBundle = new ChapterPageBundle();
            pageBundle.setChapterId(chapter.chapterId);
            pageBundle.setDefaultScreen("practice");
            pageBundle.setSingleScreen(1);
            pageBundle.setExamName(chapter.chapterName);
            ChapterActivity.Companion.start(this, pageBundle);
        }
        finish();
    }
}
