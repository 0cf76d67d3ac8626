package com.dornerio.tbapp.models.misc;

/** A section of a test: its questions, counts and time in seconds. */
public class Section {
    public String _id;
    public String title;
    public TestQuestion[] questions;
    public int qCount;
    public int time;
    public boolean hasOptionalQuestions;
    public int maxAttemptableCount;
}
