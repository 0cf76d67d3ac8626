/*
 * Stand-in for io.branch.referral.Branch (Branch deep-link and attribution SDK, not served here).
 * No Branch server is reached: there is never a pending deep link, and the events the app logs
 * are kept for the run.
 */
package io.branch.referral;

import android.content.Context;
import android.util.Log;

import io.branch.referral.util.BranchEvent;

import java.util.ArrayList;
import java.util.List;

public class Branch {
    private static final String TAG = "Branch";
    private static Branch instance;
    private static volatile boolean delayedSessionInitialization;

    private final Context context;
    private final List<BranchEvent> loggedEvents = new ArrayList<>();

    private Branch(Context context) {
        this.context = context;
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new Branch(app != null ? app : context);
        }
        return instance;
    }

    public static void expectDelayedSessionInitialization(boolean expectDelayedInit) {
        delayedSessionInitialization = expectDelayedInit;
    }

    public synchronized boolean logEvent(BranchEvent event) {
        loggedEvents.add(event);
        Log.d(TAG, "Event kept for " + context.getPackageName() + " (delayed session init: "
                + delayedSessionInitialization + "): " + event);
        return true;
    }

    public synchronized List<BranchEvent> getLoggedEvents() {
        return new ArrayList<>(loggedEvents);
    }
}
