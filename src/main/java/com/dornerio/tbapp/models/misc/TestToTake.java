package com.dornerio.tbapp.models.misc;

import java.util.ArrayList;

/** A test as it is loaded for an attempt: its sections, timing and tags. */
public class TestToTake {
    public String _id;
    public String title;
    public Section[] sections;
    public int duration;
    public boolean sectionTimeSharedFlag;
    public Boolean isSectionalSubmit = false;
    public boolean optionalQuesPresent;
    public Target[] target;
    public SuperGroup[] targetSuperGroup;
    public TargetGroup[] targetGroup;
    public String servesOn;
    public String courseId;
    public String courseName;
    public String lang;
    public ArrayList<String> languages;
    /** Whether the test offers a calculator, and whether it is the basic one; null when not sent. */
    public Boolean showCalculator;
    public Boolean showNormalCalculator;

    public boolean containsBothLanguages() {
        return languages != null && languages.contains("English") && languages.contains("Hindi");
    }
}
