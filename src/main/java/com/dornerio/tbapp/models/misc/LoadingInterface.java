package com.dornerio.tbapp.models.misc;

/** Told when a request starts, with the message to show, and when it ends. */
public interface LoadingInterface {
    /** Passed where no loader is shown: starting and ending a request changes nothing on screen. */
    LoadingInterface DUMMY = new LoadingInterface() {
        @Override
        public void startLoading(String message) {
            // No loader to show.
        }

        @Override
        public void endLoading() {
            // No loader to hide.
        }
    };

    void startLoading(String message);

    void endLoading();
}
