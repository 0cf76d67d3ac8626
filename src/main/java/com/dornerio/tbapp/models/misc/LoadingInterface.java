package com.dornerio.tbapp.models.misc;

/** Told when a request starts, with the message to show, and when it ends. */
public interface LoadingInterface {
    void startLoading(String message);

    void endLoading();
}
