/*
 * Presenter for the release plan screen. start() registers for bus events, tracks the screen, sets
 * the title and shows the sorted course exams from the source, and an open-categories event then
 * shows that exam's sorted categories. stop() unregisters and tracks the current screen, so events
 * reach the presenter only between the two calls.
 */
package course.releaseplan;

import android.content.Context;

import com.dornerio.tbapp.models.events.EventOpenCategorizedTests;
import com.dornerio.tbapp.models.release_plan.Category;
import com.dornerio.tbapp.models.release_plan.CourseExam;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.resource_module.R;

import app.masterclass.IntentExtras;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Presenter that loads the course exams of the release plan and passes them to the view
 */

public class CourseReleasePlanPresenterImpl implements CourseReleasePlanPresenter {

    CourseReleasePlanView view;
    CourseExamSource courseExamSource;
    ReleasePlanTracker tracker;
    private Context context;


    public CourseReleasePlanPresenterImpl(Context context, CourseReleasePlanView view, CourseExamSource courseExamSource, ReleasePlanTracker tracker) {
        this.context = context;
        this.view = view;
        this.courseExamSource = courseExamSource;
        this.tracker = tracker;
        // The view gets the presenter reference as soon as the presenter is built, before start()
        // runs.
        this.view.setPresenter(this);
    }




    @Override
    public void start() {
       // The check keeps start() from registering twice, which EventBus rejects.
       if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

       tracker.trackReleasePlanOpened();

        view.showTitle(IntentExtras.ExamCodeMap.examNames.get(MySharedPreferences.getSelectedExam()) +context.getString(R.string.release_plan_space));
        loadCourseExams();
        onStateChanged();
    }

    @Override
    public void stop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        tracker.trackCurrentScreen();

    }


    public void loadCourseExams() {
        ArrayList<CourseExam> courseExams = courseExamSource.getCourseExams();
        // Sorts in place using CourseExam's natural ordering, which reorders the list returned by
        // the source.
        Collections.sort(courseExams);
        view.showCourseExams(courseExams);

    }

    /**
     * EventBus calls this on the main thread by its method-name convention after the event is
     * posted; it sorts the event's category list in place before showing it.
     */
    public void onEventMainThread(EventOpenCategorizedTests eventOpenCategorizedTests) {
        ArrayList<Category> categories = eventOpenCategorizedTests.courseExam.categories;
        Collections.sort(categories);
        view.showCategories(categories, eventOpenCategorizedTests.courseExam.name);

    }



    public void onStateChanged() {

    }
}
