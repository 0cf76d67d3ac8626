package course.releaseplan;

/**
 * This class tracks what the user is doing in the release plan
 */

public interface ReleasePlanTracker {
    /**
     * this method tracks the opening of the release plan
     */
     void trackReleasePlanOpened();

    /**
     * this method tracks the current screen
     */
    void trackCurrentScreen();
}
