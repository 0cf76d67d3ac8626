package com.dornerio.tbapp.models.tests.testQuizRevamped;

import java.util.ArrayList;

/**
 * The overview screen of a quiz: its name, questions, marks and minutes, its languages, whether
 * it is live, still open or being resumed (and in which language), and its button's text.
 */
public class QuizOverviewData {
    public String quizName = "";
    public int questionCount;
    public int marks;
    public int time;
    public String endTime = "";
    public boolean live;
    public boolean active;
    public boolean resumingTest;
    public String lastAttemptedQuizLanguage = "";
    public ArrayList<String> languageInfo = new ArrayList<>();
    /** A string resource id. */
    public int quizCTA;

    public boolean isLive() {
        return live;
    }
}
