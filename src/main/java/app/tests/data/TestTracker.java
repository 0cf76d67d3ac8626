package app.tests.data;

import com.dornerio.tbapp.models.misc.ProductBundle;
import com.dornerio.tbapp.models.misc.Test;

/**
 * The analytics events of the test series screens: the screen was viewed, a release plan or a
 * pass popup was opened, and the actions taken on a test.
 */
public interface TestTracker {
    void trackTestsViewed();

    void trackReleasePlanViewed(ProductBundle bundle);

    void trackSaveOffline(Test test);

    void trackRenewPassPopup(Test test);

    void trackUnlockAllPopup(ProductBundle bundle);

    void trackResume(Test test);

    void trackStartNow(Test test);

    void trackViewTest(Test test);

    void trackUnsaveOffline(Test test);
}
