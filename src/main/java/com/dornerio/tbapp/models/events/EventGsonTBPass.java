package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.Student;

/** The student's current pass, posted when it is fetched. */
public class EventGsonTBPass {
    public boolean success;
    public String message;
    public DataHolder data;

    public static class DataHolder {
        public Student.TBPassMeta currentPass;

        public Student.TBPassMeta getCurrentPass() {
            return currentPass;
        }
    }
}
