package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.Student;

/** The student's profile as the server returns it, with the request's success and message. */
public class EventGsonStudent {
    public boolean success;
    public String message;
    public Student data;
}
