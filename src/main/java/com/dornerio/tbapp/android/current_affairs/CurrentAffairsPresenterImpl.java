package com.dornerio.tbapp.android.current_affairs;

public class CurrentAffairsPresenterImpl implements CurrentAffairsPresenter {
    private CurrentAffairsView view;

    /**
     * Hands itself to the view during construction, and the view then calls start right away.
     */
    public CurrentAffairsPresenterImpl(CurrentAffairsView view, CurrentAffairsDataManager dataManager) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Only clears the loading state; nothing is fetched here.
     */
    @Override
    public void start() {
        view.setLoading(false);
    }

    /**
     * Nothing to release: start neither fetches nor subscribes, and the tabs' own presenters
     * hold the work of the screen.
     */
    @Override
    public void stop() {
    }
}
