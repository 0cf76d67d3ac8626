package course.releaseplan;

import com.dornerio.tbapp.base_question.BaseAttemptView;
import com.dornerio.tbapp.models.release_plan.Category;
import com.dornerio.tbapp.models.release_plan.CourseExam;

import java.util.ArrayList;

/**
 * This class insulate the detail of the presenter from the view
 */

public interface CourseReleasePlanView extends BaseAttemptView<CourseReleasePlanPresenter> {
    /**
     * this method shows the title in the title bar
     * @param title the text that will be displayed
     */
    void showTitle(String title);
    /**
     * this method wil be used to display all the course exams in the release plan
     * @param examList course exams in the release plan
     */
    void showCourseExams(ArrayList<CourseExam> examList);

    /**
     * this method shows the categories of a course exam
     * @param categoryList categories under the course exam
     * @param courseExamName name of the course exam
     */
    void showCategories(ArrayList<Category> categoryList, String courseExamName);

}
