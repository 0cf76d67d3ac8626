/*
 * Receives CurrentAffairsDataManager's quiz results: the built list with the user's tests, or an
 * error code and message.
 */
package com.dornerio.tbapp.android.current_affairs;

import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.misc.MyTests;

import java.util.ArrayList;

public interface QuizListener {
    void onQuizzesLoaded(ArrayList<DailyQuizQuizItem> quizzes, MyTests myTests);
    void onError(int resource, String errorMessage);
}
