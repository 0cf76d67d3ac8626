package course.releaseplan;

import com.dornerio.tbapp.base.BasePresenter;

/**
 * This class is responsible for connecting view and model of Course Release Plan
 */

public interface CourseReleasePlanPresenter extends BasePresenter{
}
