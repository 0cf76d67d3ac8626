package com.dornerio.tbapp.models.misc;

/** An exam that a test is meant for. */
public class TestSpecificExam {
    public String _id;
    public String name;
    /** Where the exam stands among a release plan's exams, lowest first. */
    public int order;
}
