package com.dornerio.tbapp.models.misc;

/** An exam that a test is meant for. */
public class TestSpecificExam {
    public String _id;
    public String name;
}
