package com.dornerio.tbapp.models.misc;

import java.util.ArrayList;

/** A student's daily practice streaks and the questions streak counts. */
public class StudentStreaks {
    public PractiseStreaks practise;
    public QuestionStreaks questions;

    public static class PractiseStreaks {
        public CurrentDailyStreak current;
        public ArrayList<FinishedDailyStreak> conversions;
    }

    public static class QuestionStreaks {
        public ArrayList<Integer> conversions;
    }

    /** The running streak: days so far and when it started (seconds; 0 when unknown). */
    public static class CurrentDailyStreak {
        public int count;
        public long timeStampUnix;
    }

    /** A streak that ended: how many days it ran and when it ended (seconds). */
    public static class FinishedDailyStreak {
        public int count;
        public long endTimeStampUnix;
    }
}
