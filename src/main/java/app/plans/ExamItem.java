/*
 * An exam row (view type 1) that links back to its CourseItem and has a selected flag that is
 * false until a holder sets it.
 */
package app.plans;

public class ExamItem extends RowItem {
    public final String name;
    public final CourseItem course;
    public boolean selected;
    public ExamItem(String name, int position, CourseItem course){
        super(1, position);
        this.name = name;
        this.course = course;
    }
}
