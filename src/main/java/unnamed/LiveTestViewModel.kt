package unnamed

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.Category
import com.dornerio.tbapp.models.dashboard.LoopingPagerPosition
import com.dornerio.tbapp.models.misc.AppBannerData
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.AppBannerRepository
import kotlinx.coroutines.launch

/**
 * The live tests and quizzes list: loads the rows through [LiveTestRepo], pages on scroll, and
 * answers the row clicks (category, type, more categories).
 */
class LiveTestViewModel(resources: Resources) : LivePanelViewModel(), LivePanelClickListeners {

    private val repo = LiveTestRepo(resources)
    private val bannerRepository = AppBannerRepository()

    private val requestResult = MutableLiveData<RequestResult<Any>>()
    private val dialogRequested = MutableLiveData<Boolean>()
    private val adapterRefresh = MutableLiveData<Boolean>()
    private val scrollLoading = MutableLiveData<Boolean>()
    private val bannerData = MutableLiveData<AppBannerData>()
    private val pagerPosition = MutableLiveData<LoopingPagerPosition>()

    // The number of test rows shown, which is the skip of the next page
    private var loadedTests = 0L
    private var loadedOnce = false

    fun getRequestResult(): LiveData<RequestResult<Any>> = requestResult

    fun getDialogRequested(): LiveData<Boolean> = dialogRequested

    fun getAdapterRefresh(): LiveData<Boolean> = adapterRefresh

    fun getScrollLoading(): LiveData<Boolean> = scrollLoading

    fun getBannerData(): LiveData<AppBannerData> = bannerData

    fun getPagerPosition(): LiveData<LoopingPagerPosition> = pagerPosition

    /** Every category the filter knows, for the exam filter to show. */
    fun getCategoryItems(): MutableList<Any> = repo.categoryItems

    /** The tests and quizzes of one category. */
    fun loadCategoryTests(categoryId: String) {
        load { repo.getSelectedCategoryTestsAndQuizzes(categoryId) }
    }

    /** The whole panel: filter categories, then the tests; a later load keeps the chosen category. */
    fun loadLiveTests(shouldFetchBanner: Boolean) {
        if (shouldFetchBanner) fetchBanner()
        val useCurrentData = loadedOnce
        load { repo.getLiveTestData(useCurrentData, 0L) }
    }

    /** The next page of tests, appended to the rows. */
    fun loadNextPage() {
        scrollLoading.value = true
        viewModelScope.launch {
            try {
                val rows = repo.getLiveTestsOnScroll(loadedTests)
                loadedTests = countTests(rows)
                requestResult.value = RequestResult.Success(rows)
            } catch (e: Exception) {
                requestResult.value = RequestResult.Error(e)
            } finally {
                scrollLoading.value = false
            }
        }
    }

    /** The categories the student applied in the exam filter become the category row. */
    fun applySelectedCategories(examList: MutableList<Any>) {
        val selected = examList.filter { it is Category && it.isSelected }.toMutableList<Any>()
        selected.add(Any())
        viewModelScope.launch {
            repo.updateItems(selected)
            adapterRefresh.value = true
        }
    }

    /** Loads the banners once; a resume or retry asks again through loadLiveTests. */
    fun fetchBannerIfMissing() {
        if (bannerData.value == null) fetchBanner()
    }

    override fun onClearSelection() {
        dialogRequested.value = true
    }

    override fun categoriesClicked(categoryId: String, position: Int, title: String?) {
        loadCategoryTests(categoryId)
    }

    override fun onCategorySelected(forType: String) {
        load { repo.getSelectedTypeTests(forType) }
    }

    private fun load(request: suspend () -> MutableList<Any>) {
        requestResult.value = RequestResult.Loading(mutableListOf<Any>())
        viewModelScope.launch {
            try {
                val rows = request()
                loadedTests = countTests(rows)
                loadedOnce = true
                requestResult.value = RequestResult.Success(rows)
            } catch (e: Exception) {
                requestResult.value = RequestResult.Error(e)
            }
        }
    }

    private fun fetchBanner() {
        val userId = MySharedPreferences.getUserId() ?: return
        viewModelScope.launch {
            try {
                bannerData.value = bannerRepository.getTestBannerData(userId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun countTests(rows: List<Any>) = rows.count { it is TestSeriesSectionTest }.toLong()
}
