/*
 * start tracks the opening, sets the title and subscribes to ExamProvider's categories on the io
 * scheduler, with results delivered on the main thread. Loaded categories are sorted by their own
 * ordering and shown. A failure shows either the network error or the server error. stop clears
 * pending subscriptions so no callback reaches the view afterwards, then tracks the current
 * screen.
 */
package examplan;

import android.content.Context;

import com.dornerio.tbapp.models.release_plan.Category;
import com.dornerio.tbapp.resource_module.R;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;

import course.releaseplan.ReleasePlanTracker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the release plan of one exam and shows its categories in category order; while it loads
 * the view shows its progress, and a failed load shows the network or the server error.
 */
public class ReleasePlanPresenterImpl implements ReleasePlanPresenter {

    private final Context context;
    private final ReleasePlanView view;
    private final ExamProvider examProvider;
    private final ReleasePlanTracker tracker;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ReleasePlanPresenterImpl(Context context, ReleasePlanView view, ExamProvider examProvider, ReleasePlanTracker tracker) {
        this.context = context;
        this.view = view;
        this.examProvider = examProvider;
        this.tracker = tracker;
        // The view gets its presenter during construction, before start is called.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        tracker.trackReleasePlanOpened();
        view.showTitle(examProvider.getExamName() + context.getString(R.string.release_plan_space));
        loadCategories();
    }

    private void loadCategories() {
        view.showLoading(true);
        disposables.add(examProvider.getCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCategoriesLoaded, this::onCategoriesError));
    }

    private void onCategoriesLoaded(ArrayList<Category> categories) {
        // Sorts the list in place, using Category's natural ordering.
        Collections.sort(categories);
        view.showCategories(categories);
        view.showExams();
    }

    private void onCategoriesError(Throwable throwable) {
        // An unresolvable host maps to the network error; any other failure, HTTP errors included,
        // maps to the server error.
        if (throwable instanceof UnknownHostException) {
            view.showNetworkError();
        } else {
            view.showServerError();
        }
    }

    @Override
    public void stop() {
        // clear disposes the pending load but keeps the composite usable, so a later start can
        // subscribe again.
        disposables.clear();
        tracker.trackCurrentScreen();
    }
}
