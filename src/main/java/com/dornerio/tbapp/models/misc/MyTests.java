package com.dornerio.tbapp.models.misc;

import java.util.HashMap;
import java.util.HashSet;

/** The tests a student has attempted or can resume, looked up by test id. */
public class MyTests {
    public HashMap<String, TestDetails> attempted = new HashMap<>();
    public HashSet<String> resumable = new HashSet<>();

    public boolean isAttempted(String testId) {
        return testId != null && attempted != null && attempted.containsKey(testId);
    }

    public boolean isResumable(String testId) {
        return testId != null && resumable != null && resumable.contains(testId);
    }

    public TestDetails getDetailsForTest(String testId) {
        return attempted == null || testId == null ? null : attempted.get(testId);
    }

    /** How one attempt went. */
    public static class TestDetails {
        public String id;
        public String attemptedOn;
        public float marks;
        public int correctQuestions;
        public long time;
        public int attempted;

        public TestDetails(String id) {
            this.id = id;
        }
    }

    /** The application number a student registered for a test series with. */
    public static class ApplicationNumberInfo {
        public String applicationNumber;
    }
}
