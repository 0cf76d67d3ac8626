/*
 * Receives the store's outcome: either the same-day and other-day quiz buckets, or an error code
 * with a message.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;

import java.util.ArrayList;

interface QuizLoadCallback {

    void onQuizzesLoaded(ArrayList<DailyQuizQuizItem> sameDayItems,
                         ArrayList<DailyQuizQuizItem> otherDayItems);

    void onLoadError(int errorCode, String message);
}
