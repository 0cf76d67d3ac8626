package course.releaseplan;

import com.dornerio.tbapp.models.release_plan.CourseExam;

import java.util.ArrayList;

/**
 * This class provides the ability to serve up course Exams from some datasource
 */

public interface CourseExamSource {
    /**
     * @return all the course exams of the course release plan
     */
     ArrayList<CourseExam> getCourseExams();
}
