/*
 * A course header row (view type 0) owns its ExamItem rows and derives the course's select-all
 * state from their flags.
 */
package app.plans;

import java.util.ArrayList;

public class CourseItem extends RowItem {
    public final String name;
    public ArrayList<ExamItem> exams;
    public CourseItem(String name, int position) {
        super(0, position);
        this.name = name;
        exams = new ArrayList<>();
    }

    /**
     * True when every exam is selected, and also when the course has no exams.
     */
    public boolean areAllSelected(){
        for(ExamItem exam : exams){
            if(!exam.selected){
                return false;
            }
        }
        return true;
    }

    /**
     * Sets each exam's own flag; the CourseItem stores no selection of its own.
     */
    public void setAllSelected(boolean selected){
        for(ExamItem exam : exams){
            exam.selected = selected;
        }
    }
}
