package com.dornerio.tbapp.models.events;

/**
 * The profile constants: the academic degrees and caste categories a student can pick from.
 * getInstance holds the last constants received, which the profile screens read.
 */
public class EventGsonConstants {
    private static EventGsonConstants instance;

    public boolean success;
    public Data data;

    public static class Data {
        public String[] academicDegrees;
        public String[] casteCategories;
    }

    public static synchronized EventGsonConstants getInstance() {
        if (instance == null) {
            instance = new EventGsonConstants();
        }
        return instance;
    }
}
