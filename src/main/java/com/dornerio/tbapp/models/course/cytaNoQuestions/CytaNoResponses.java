package com.dornerio.tbapp.models.course.cytaNoQuestions;

import com.dornerio.tbapp.models.course.cytaNoInfo.CytaNoInfoResponse;
import com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.CytaNoQuestionsResponses;
import com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.CytaNoQuestionsStats;
import com.dornerio.tbapp.models.course.cytaNoSummary.CytaNoSummaryResponse;
import com.dornerio.tbapp.models.misc.PurchasedCourseScheduleProgressResponse;
import com.dornerio.tbapp.models.purchasedCourse.ProgressModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A loaded practice: its info, questions and saved answers as the server sent them, and what the
 * repository works out from them (stats, where to resume, the module, the languages that have
 * content), plus the questions the current filter keeps and the analysis once it is loaded.
 */
public class CytaNoResponses {
    public CytaNoInfoResponse practiceInfoResponse;
    public CytaNoQuestionsResponse questionsResponse;
    public CytaNoQuestionsResponses questionsResponses;
    public CytaNoBundle cytaNoBundle;
    public ProgressModule module;
    public PurchasedCourseScheduleProgressResponse classProgress;
    public CytaNoQuestionsStats questionsStats;
    public CytaNoQuestion continueQuestion;
    public CytaNoQuestion startingQuestion;
    public HashMap<String, CytaNoQuestion> questionsHashMap = new HashMap<>();
    public HashMap<String, Integer> langQuestionCountHashMap;
    public ArrayList<CytaNoQuestion> filteredQuestionsResponse = new ArrayList<>();
    public int filterCount;
    public boolean practiceAttempted;
    public boolean practiceAttemptedInLesson;
    public CytaNoAnalysis cytaNoAnalysis;
    public CytaNoSummaryResponse.Data cytaNoSummaryData;

    public boolean isPracticeAttemptedInLesson() {
        return practiceAttemptedInLesson;
    }

    /**
     * Whether the language switch is worth showing: true when questions have content in more
     * than one language, null until the language counts are known.
     */
    public Boolean getShowLanguageIcon() {
        if (langQuestionCountHashMap == null) return null;
        int languagesWithContent = 0;
        for (Map.Entry<String, Integer> entry : langQuestionCountHashMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue() > 0) languagesWithContent++;
        }
        return languagesWithContent > 1;
    }
}
