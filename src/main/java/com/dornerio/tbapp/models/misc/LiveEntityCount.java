package com.dornerio.tbapp.models.misc;

/** How many videos, tests and quizzes are live now, for the navigation badges. */
public class LiveEntityCount {
    private int videosCount;
    private int testsCount;
    private int quizzesCount;

    public int getVideosCount() {
        return videosCount;
    }

    public int getTestsCount() {
        return testsCount;
    }

    public int getQuizzesCount() {
        return quizzesCount;
    }
}
