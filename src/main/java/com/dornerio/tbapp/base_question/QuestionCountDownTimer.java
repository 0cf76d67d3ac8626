package com.dornerio.tbapp.base_question;

import android.os.CountDownTimer;

/**
 * The countdown of a test, a section or a submit dialog: like CountDownTimer, but it can be paused
 * and resumed with the time that was left, and its finish carries a word on why it finished
 * ("time_up" when the time ran out; callers that finish it themselves pass their own).
 */
public abstract class QuestionCountDownTimer {

    public static final String TIME_UP = "time_up";

    private final long interval;
    private long millisLeft;
    private CountDownTimer timer;
    private boolean stopped;

    public QuestionCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisLeft = millisInFuture;
        this.interval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish(String suffix);

    /** Starts (or starts again) counting down from the time that is left. */
    public synchronized QuestionCountDownTimer start() {
        if (timer != null) timer.cancel();
        stopped = false;
        timer = new CountDownTimer(millisLeft, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                QuestionCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                millisLeft = 0;
                timer = null;
                if (!stopped) QuestionCountDownTimer.this.onFinish(TIME_UP);
            }
        }.start();
        return this;
    }

    /** Stops counting and keeps the time that is left for resume. */
    public synchronized void pause() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Goes on counting from where pause left off; a finished or stopped timer stays so. */
    public synchronized void resume() {
        if (timer == null && !stopped && millisLeft > 0) start();
    }

    public synchronized void cancel() {
        pause();
    }

    /** Ends the countdown for good: it neither ticks nor finishes again. */
    public synchronized void stop() {
        stopped = true;
        pause();
    }

    public long getMillisLeft() {
        return millisLeft;
    }

    @Override
    public String toString() {
        return "QuestionCountDownTimer{millisLeft=" + millisLeft + ", running=" + (timer != null)
                + ", stopped=" + stopped + "}";
    }
}
