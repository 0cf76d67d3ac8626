package examplan;

import com.dornerio.tbapp.base_question.BaseAttemptView;
import com.dornerio.tbapp.models.release_plan.Category;

import java.util.ArrayList;

/**
 * The release plan of one exam: its title, its categories of tests, and the four states of its
 * list (loading, shown, server error, network error).
 */
public interface ReleasePlanView extends BaseAttemptView<ReleasePlanPresenter> {
    void showTitle(String title);

    void showCategories(ArrayList<Category> categories);

    void showExams();

    void showLoading(boolean shouldShowLoading);

    void showServerError();

    void showNetworkError();
}
