package com.dornerio.tbapp.base;

/**
 * What every presenter of a settings or dialog screen offers its view: start when the screen
 * starts (presenters subscribe to their events there) and stop when it stops (they unsubscribe).
 */
public interface BasePresenter {
    void start();

    void stop();
}
