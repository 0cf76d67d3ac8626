/*
 * Presents one product's release plan. start records the opening, shows the title, and shows the
 * categories after sorting them. stop records the current screen. The constructor registers itself
 * with the view before start can run.
 */
package productplan;

import com.dornerio.tbapp.models.release_plan.Category;

import java.util.ArrayList;
import java.util.Collections;

import course.releaseplan.ReleasePlanTracker;

/**
 * Shows the product's title and its categories of tests, in category order.
 */
public class ProductReleasePlanPresenterImpl implements ProductReleasePlanPresenter {

    private final ProductReleasePlanView view;
    private final ProductExamProvider examProvider;
    private final ReleasePlanTracker tracker;

    public ProductReleasePlanPresenterImpl(ProductReleasePlanView view, ProductExamProvider examProvider, ReleasePlanTracker tracker) {
        this.view = view;
        this.examProvider = examProvider;
        this.tracker = tracker;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        tracker.trackReleasePlanOpened();
        view.showTitle(examProvider.getTitle());
        ArrayList<Category> categories = examProvider.getCategories();
        // Sorts in place by Category's own ordering. getCategories builds a fresh list on each
        // call, so no kept list is reordered.
        Collections.sort(categories);
        view.showCategories(categories);
    }

    @Override
    public void stop() {
        tracker.trackCurrentScreen();
    }
}
