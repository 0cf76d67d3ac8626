/*
 * Sends release plan screen events to Analytics and holds the Context only weakly, so the tracker
 * does not keep it alive. Once the Context is collected, get() returns null and that null is what
 * gets passed on.
 */
package course.releaseplan;

import android.content.Context;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;

import java.lang.ref.WeakReference;

/**
 * This class is responsible for tracking Analytics for Release Plan
 */

public class ReleasePlanAnalytics implements ReleasePlanTracker {
    private WeakReference<Context> contextRef;

    public ReleasePlanAnalytics(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void trackReleasePlanOpened() {
        Analytics.trackScreen(new ScreenEvent("CourseReleasePlan"), contextRef.get());

    }

    @Override
    public void trackCurrentScreen() {
        // The screen name is the current Firebase session id.
        Analytics.trackScreen(new ScreenEvent(Analytics.getFirebaseSessionId()), contextRef.get());


    }
}
