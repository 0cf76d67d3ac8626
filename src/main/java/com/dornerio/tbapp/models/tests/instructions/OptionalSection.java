package com.dornerio.tbapp.models.tests.instructions;

import java.util.List;

/**
 * An optional section of a test: its subsections, and the one the student chose (its number and
 * title) once chosen.
 */
public class OptionalSection {
    public Integer sectionSerialNumber;
    public String customText;
    public List<Subsection> subsections;
    public boolean selected;
    public int selectedSubsectionSSSNo;
    public String selectedOptionalSectionTitle;
    public boolean agreeAndContinueClicked;

    public boolean isSelected() {
        return selected;
    }

    public boolean isAgreeAndContinueClicked() {
        return agreeAndContinueClicked;
    }

    public void setAgreeAndContinueClicked(boolean agreeAndContinueClicked) {
        this.agreeAndContinueClicked = agreeAndContinueClicked;
    }
}
