package com.dornerio.tbapp.models.misc;

/** A section of a practice set and how many questions it has. */
public class PracticeSection {
    public String title;
    public int qcount;
}
