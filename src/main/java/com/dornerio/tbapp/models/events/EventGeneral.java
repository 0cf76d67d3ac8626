package com.dornerio.tbapp.models.events;

/**
 * A general event of the daily-quiz screens, named by its type.
 */
public class EventGeneral {
    public enum Type {
        UPDATE_FILTERS,
        SHOW_NO_QUIZ_ON_FILTER,
        HIDE_NO_QUIZ_ON_FILTER
    }

    public Type type;

    public EventGeneral(Type type) {
        this.type = type;
    }
}
