package testseries

import app.tests.data.TestAnalyticsTracker
import app.tests.data.TestSeriesStore
import dialogs.LoadingDialog

/**
 * Drives a test series screen from its store: on start it tracks the visit and shows what the
 * store has prepared; on resume it shows it again; on stop it ends any loading shown.
 */
class TestSeriesPresenter(
    private val view: TestSeriesView,
    private val store: TestSeriesStore,
    private val tracker: TestAnalyticsTracker
) {
    private var loadingDialog: LoadingDialog? = null
    private var started = false

    fun start() {
        started = true
        loadingDialog = view.createDelegate()
        tracker.trackTestsViewed()
        showData()
    }

    fun resume() {
        if (started) showData()
    }

    fun stop() {
        started = false
        loadingDialog?.endLoading()
        view.onLoadingChange(false)
    }

    // The store prepares its data only once every part of it has arrived; until then the screen
    // stays loading, or shows the error when the device is offline.
    private fun showData() {
        if (store.prepareData()) {
            view.onLoadingChange(false)
            view.onStateChange(TestSeriesState.LOADED)
            view.onBundlesLoaded(store.productBundles, store.specificExams, store)
            view.onLoaded()
        } else if (!store.isConnected()) {
            view.onLoadingChange(false)
            view.onStateChange(TestSeriesState.ERROR)
        } else {
            view.onLoadingChange(true)
            view.onStateChange(TestSeriesState.LOADING)
        }
    }
}
