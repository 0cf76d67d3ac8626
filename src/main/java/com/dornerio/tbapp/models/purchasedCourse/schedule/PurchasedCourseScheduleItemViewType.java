/*
 * Gathers a course schedule's subject filter chips, its section rows and a flag for whether
 * filters exist. Both lists start empty rather than null. The flag is stored on its own and not
 * derived from filterList, so whoever fills the list also sets the flag to match.
 */
package com.dornerio.tbapp.models.purchasedCourse.schedule;

import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilterItemViewType;
import java.util.ArrayList;
import java.util.List;

/** A course schedule: its subject filters, when there are any, and its section rows. */
public class PurchasedCourseScheduleItemViewType {
    private ArrayList<SubjectFilterItemViewType> filterList = new ArrayList<>();
    /**
     * Typed as Object so one list can hold rows of more than one type.
     */
    private List<Object> sectionList = new ArrayList<>();
    private boolean isFilterPresent;

    public ArrayList<SubjectFilterItemViewType> getFilterList() {
        return filterList;
    }

    public void setFilterList(ArrayList<SubjectFilterItemViewType> filterList) {
        this.filterList = filterList;
    }

    public List<Object> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<Object> sectionList) {
        this.sectionList = sectionList;
    }

    public boolean isFilterPresent() {
        return isFilterPresent;
    }

    public void setFilterPresent(boolean isFilterPresent) {
        this.isFilterPresent = isFilterPresent;
    }
}
