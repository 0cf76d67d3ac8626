package productplan;

import com.dornerio.tbapp.base_question.BaseAttemptView;
import com.dornerio.tbapp.models.release_plan.Category;

import java.util.ArrayList;

/**
 * The release plan of one product: its title and its categories of tests.
 */
public interface ProductReleasePlanView extends BaseAttemptView<ProductReleasePlanPresenter> {
    void showTitle(String title);

    void showCategories(ArrayList<Category> categories);
}
