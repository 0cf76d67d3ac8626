package com.dornerio.tbapp.models.events;

/**
 * Asks the solutions screen to open "ask a friend" for the question at position.
 */
public class EventAskAFriend {
    public int position;

    public EventAskAFriend(int position) {
        this.position = position;
    }
}
