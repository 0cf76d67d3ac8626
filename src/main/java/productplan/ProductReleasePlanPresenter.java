package productplan;

import com.dornerio.tbapp.base.BasePresenter;

/**
 * Connects the release plan of one product with its view.
 */
public interface ProductReleasePlanPresenter extends BasePresenter {
}
