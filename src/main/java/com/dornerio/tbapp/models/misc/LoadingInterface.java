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

        @Override
        public void setMessage(String message) {
            // No loader to show the message on.
        }

        @Override
        public void show() {
            // No loader to show.
        }
    };

    void startLoading(String message);

    void endLoading();

    /** Changes the text the loader shows. */
    void setMessage(String message);

    /** Shows the loader without a new message. */
    void show();
}
