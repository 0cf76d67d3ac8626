package com.dornerio.tbapp.models.events;

/**
 * Asks the listening screen to refresh its list.
 */
public class EventUpdateAdapter {
}
