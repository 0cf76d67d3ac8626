package examplan;

import com.dornerio.tbapp.base.BasePresenter;

/**
 * Connects the release plan of one exam (a test series) with its view.
 */
public interface ReleasePlanPresenter extends BasePresenter {
}
