package com.dornerio.tbapp.analytics;

import android.os.CountDownTimer;

import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;

import java.util.concurrent.TimeUnit;

/**
 * Splits time on the Solution & Analysis screen between its two tabs and reports each 3-minute
 * interval crossed. When enabled, tracking begins as soon as the object is constructed.
 */
public class AnalysisTimeTracker {
    /**
     * Total period for which timer should run
     */
    private final long sessionDurationMillis;

    /**
     * Interval between which the timer should notify the calling class
     */
    private final long intervalMillis;
    private CountDownTimer timer;

    /**
     * Tab for which time is currently being calculated.
     * Possible values: Solution & Analysis - Analysis
     *                  Solution & Analysis - Solutions
     */
    private String currentScreen = "";

    /**
     * Counts the number of times, the timer has run to its full period.
     */
    private int cycleCount = 1;

    /**
     * Total analysis time incremented in seconds
     */
    private int analysisTimeSeconds = 0;

    /**
     * Total solution time incremented in seconds
     */
    private int solutionTimeSeconds = 0;

    public AnalysisTimeTracker(boolean shouldEnable) {
        sessionDurationMillis = TimeUnit.MINUTES.toMillis(30);
        intervalMillis = TimeUnit.MINUTES.toMillis(3);

        // Ticks every 2 s, so an interval crossing is reported within about 2 s of happening.
        timer = new CountDownTimer(sessionDurationMillis, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Time since start across finished periods. For example, in period 1 with
                // 1,620,000 ms left: (1,800,000 * 1 - 1,620,000) / 1000 = 180 s. Any elapsed time
                // the other tab does not already hold goes to the current tab, including time
                // before a tab was set.
                long elapsedTimeSeconds = (sessionDurationMillis * cycleCount - millisUntilFinished) / 1000;
                int prevTimeSpent = 0;
                int timeSpent = 0;
                // With any other currentScreen, including the initial empty one, neither counter
                // moves and nothing is reported.
                if (currentScreen.equals("Solution & Analysis - Analysis")) {
                    prevTimeSpent = analysisTimeSeconds;
                    analysisTimeSeconds = (int) elapsedTimeSeconds - solutionTimeSeconds;
                    timeSpent = analysisTimeSeconds;
                } else if (currentScreen.equals("Solution & Analysis - Solutions")) {
                    prevTimeSpent = solutionTimeSeconds;
                    solutionTimeSeconds = (int) elapsedTimeSeconds - analysisTimeSeconds;
                    timeSpent = solutionTimeSeconds;
                }

                // Notify if prev time was prior to interval reach time and current time has crossed an interval
                if (crossedInterval(prevTimeSpent, timeSpent)) {
                    reportTimeSpent(timeSpent);
                }
            }

            @Override
            public void onFinish() {
                cycleCount++;
                start();
            }

            private boolean crossedInterval(int prevTimeSpent, int timeSpent) {
                // Finds the next 3-minute boundary above prevTimeSpent. For example, prev 178 s
                // gives 178000 / 180000 = 0, so the boundary is 180 s and a timeSpent of 180
                // reports. A jump across several boundaries reports only once.
                int intervalCount = (int) (prevTimeSpent * 1000 / intervalMillis);
                int prevIntervalTime = (int) ((intervalMillis * (intervalCount + 1)) / 1000);
                return prevTimeSpent < prevIntervalTime && timeSpent >= prevIntervalTime;
            }
        };

        if (shouldEnable) {
            timer.start();
        }
    }

    public void reportTimeSpent(int timeSpentSeconds) {
        // Rounds down to a multiple of 3 minutes. For example, 400 s is 6 minutes and stays 6,
        // while 190 s is 3 minutes.
        int sampleTimeMinutes = (int) TimeUnit.SECONDS.toMinutes(timeSpentSeconds) / 3 * 3;
        Analytics.trackEvent(new ClickActionEvent(currentScreen, "", "Time spent", sampleTimeMinutes + ""), AnalyticsInitializer.application);
    }

}
