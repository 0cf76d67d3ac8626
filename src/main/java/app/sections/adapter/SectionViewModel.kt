/*
 * Keeps a per-subsection cache of paged test items and publishes the merged list through LiveData
 * for a sections screen. Selecting a section marks its first subsection, and clicking a subsection
 * updates the selection flags and then loads page 0. Page 0 is fetched fresh when nothing is
 * cached for that subsection and refetched otherwise. Each fetch runs in viewModelScope, writes
 * the response into the page cache, rebuilds the list from every stored page and posts it. Request
 * states go to separate LiveData for page-0 loads and for loadPage, and starting a live test
 * reports a Boolean through its own LiveData.
 */
package app.sections.adapter

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.testseries.sections.SectionsState
import com.dornerio.tbapp.models.bundles.SectionBundle
import com.dornerio.tbapp.models.testSeriesSections.models.Section
import com.dornerio.tbapp.models.testSeriesSections.models.Subsection
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.SectionPageResponse
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch
import resource.ResourceHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * sectionBundle is passed unchanged into every page request made from loadSubsectionPages, and
 * sectionRepo performs all fetches and the live-test creation.
 */
class SectionViewModel(val sectionBundle: SectionBundle, val sectionRepo: ResourceHelper) :
    ViewModel() {

    /**
     * The subsection whose responses loadPage0 may publish; it is set before page 0 is requested
     * so the response check in loadPage0 can match.
     */
    var selectedSubsection: Subsection? = null
        private set

    /**
     * Null until the first selectSection call; while it is null, loadSubsectionPages requests
     * nothing.
     */
    private var selectedSection: Section? = null

    /**
     * Holds page items per subsection id, keyed by names such as page0 and page1, plus the
     * per-subsection has-more flags read by isSubsectionHasMore.
     */
    private val sectionCache = SectionsState().apply {
        sectionsListHashMap = HashMap()
        sectionsPagesHashMap = HashMap()
        subSectionTestsAvailableHashMap = HashMap()
        sectionsHashMap = HashMap()
        sectionsItemsHashMap = HashMap()
    }
    /**
     * The last list passed to publishSectionItems; onSubsectionClicked scans it for Section
     * entries to update selection flags.
     */
    private var sections: ArrayList<Any> = ArrayList()

    /**
     * Receives the sections list after a click has changed its selection flags.
     */
    private val subsectionItemsLiveData = MutableLiveData<ArrayList<Any>>()
    /**
     * Receives the flattened items of every stored page of the current subsection.
     */
    private val sectionItemsLiveData = MutableLiveData<ArrayList<Any>>()
    private val hasMoreMap: HashMap<String, Boolean>
        get() = sectionCache.subSectionTestsAvailableHashMap

    /**
     * A page of 20 or 40 tests stores true and a page of 15 or 0 tests stores false, so a last
     * page holding exactly 20 tests still reads as having more.
     */
    private fun updateHasNextPage(subSection: Subsection, response: SectionPageResponse) {
        subSection.id.let { subSectionId ->
            // A full page of tests means another page may follow
            sectionCache.subSectionTestsAvailableHashMap?.set(
                subSectionId,
                (response.tests.size > 0 && response.tests.size % 20 == 0)
            )
        }
    }

    /**
     * Adds a response's items under page<pageNumber>, creating the subsection's page map on first
     * use; an already stored non-empty page is kept, so refreshing a page has to go through
     * updatePageItems.
     */
    private fun storePageItems(subSection: Subsection, response: SectionPageResponse) {
        val sectionPages: HashMap<String, HashMap<String, ArrayList<Any>>> =
            sectionCache.sectionsPagesHashMap
        val pageNumber: Int = response.pageNumber
        val pageItems: ArrayList<Any> = response.pageItems
        val subSectionId: String = subSection.id
        val pageName = "page$pageNumber"
        val subsectionPages: HashMap<String, ArrayList<Any>>? = sectionPages[subSectionId]
        if (subsectionPages != null) {
            //Only store the page when its items are not added yet
            if (subsectionPages[pageName].isNullOrEmpty()) {
                subsectionPages[pageName] = pageItems
            }
        } else {
            val newSubsectionPages: HashMap<String, ArrayList<Any>> = HashMap()
            newSubsectionPages[pageName] = pageItems
            sectionPages[subSectionId] = newSubsectionPages
        }
    }

    /**
     * Reads page0 to page(n-1), where n is the number of stored pages, so page numbers must run
     * contiguously from 0; with page0, page1 and page2 stored, n is 3 and the loop reads all three
     * in order. Returns an empty list when the subsection has no pages.
     */
    private fun collectPageItems(subSection: Subsection): ArrayList<Any> {
        val sectionPages: HashMap<String, HashMap<String, ArrayList<Any>>> =
            sectionCache.sectionsPagesHashMap
        val subSectionId: String = subSection.id
        val subsectionPages: HashMap<String, ArrayList<Any>>? = sectionPages[subSectionId]
        val count: Int? = subsectionPages?.size
        val items = ArrayList<Any>()

        // Collect the items of every stored page in page order
        if (count != null && count > 0) {
            val increasing = 0
            val decreasing = count - 1

            for (i in increasing..decreasing) {
                val subsectionItems = subsectionPages?.get("page$i")
                if (subsectionItems != null) {
                    items.addAll(subsectionItems)
                }
            }
        }
        return items
    }

    /**
     * Records the section and, when it is not null, marks and records its first subsection; no
     * page is loaded here.
     */
    private fun setSectionAndSelectFirst(selectedSection: Section?) {
        this.selectedSection = selectedSection
        selectedSection?.let {
            selectFirstSubsection(it)
        }
    }

    private fun selectFirstSubsection(section: Section) {
        val sectionItemList = section.subsections
        var firstItem: Subsection? = null
        // A null or empty subsection list leaves the current selection unchanged.
        if (!sectionItemList.isNullOrEmpty() && sectionItemList.size > 0) {
            firstItem = sectionItemList[0]
            firstItem?.selected = true
        }
        firstItem?.let { selectSubsection(it) }
    }

    private fun setSubsectionItems(_sections: ArrayList<Any>) {
        // LiveData.value must be set on the main thread.
        subsectionItemsLiveData.value = _sections
    }

    private fun setItems(_sections: ArrayList<Any>) {
        sections = _sections
    }

    /**
     * Records the subsection first so loadPage0 will publish its response, then requests page 0
     * with offset 0 and limit 20, the same page size that updateHasNextPage checks against.
     */
    private fun loadSubsectionPages(subsection: Subsection) {
        selectSubsection(subsection)
        val selectedSection = selectedSection
        if (selectedSection != null) {
            val sectionCacheList = sectionCache.sectionsPagesHashMap?.get(subsection.id)
            // With no cached pages, page 0 is fetched and stored; with cached pages, it is
            // refetched and replaced through updatePageItems.
            if (sectionCacheList == null) {
                loadPage0(
                    sectionBundle,
                    selectedSection,
                    subsection,
                    0,
                    0,
                    20
                )
            } else {
                reloadPage0(
                    sectionBundle,
                    selectedSection,
                    subsection,
                    0,
                    0,
                    20
                )
            }
        }
    }

    /**
     * Fetches the next page, updates the has-more flag, stores the page and republishes all stored
     * pages; unlike loadPage, it stores a new page number and posts no request state.
     */
    fun loadMorePage(
        from: SectionBundle,
        section: Section,
        subSection: Subsection,
        pageNumber: Int,
        offset: Int,
        limit: Int,
        totalPage: Int
    ) {
        viewModelScope.launch {
            try {
                val result = sectionRepo.fetchPage(
                    from,
                    section,
                    subSection,
                    pageNumber,
                    offset,
                    limit,
                    totalPage
                )
                updateHasNextPage(subSection, result)
                storePageItems(subSection, result)
                val items = collectPageItems(subSection)
                publishSectionItems(items)
            } catch (e: Throwable) {
                // A failed load of more items is ignored
            }
        }
    }

    /**
     * Replaces a page only when the subsection and that page are already stored with items; a page
     * not seen before is dropped, so loadPage and reloadPage0 cannot add new pages.
     */
    private fun updatePageItems(subSection: Subsection, pageResponse: SectionPageResponse) {
        val sectionPages: HashMap<String, HashMap<String, ArrayList<Any>>> =
            sectionCache.sectionsPagesHashMap
        val subSectionId: String = subSection.id
        val subsectionPages = sectionPages[subSectionId]
        if (subsectionPages != null) {
            val pageName = "page${pageResponse.pageNumber}"
            val subsectionItems = subsectionPages[pageName]
            //Only refresh a page whose items are already stored
            if (!subsectionItems.isNullOrEmpty()) {
                subsectionPages[pageName] = pageResponse.pageItems
            }
        }
    }

    /**
     * Keeps the list for onSubsectionClicked and posts it to observers.
     */
    private fun publishSectionItems(_sections: ArrayList<Any>) {
        setItems(_sections)
        sectionItemsLiveData.value = _sections
    }

    /**
     * Returns the number of stored pages, or -1 when the subsection has none; with page0 and page1
     * stored, it returns 2.
     */
    fun getPageCount(subSection: Subsection): Int {
        return sectionCache.sectionsPagesHashMap?.get(subSection.id)?.size ?: -1
    }

    fun loadPage0(
        from: SectionBundle,
        section: Section,
        subSection: Subsection,
        pageNumber: Int,
        offset: Int,
        limit: Int
    ) {
        viewModelScope.launch {
            try {
                // Loading is posted before the fetch and Success or Error after it, so observers
                // see one of the two ending states for each call.
                page0ResultLiveData.value = RequestResult.Loading(Unit)
                val result = sectionRepo.fetchPage0(
                    from,
                    section,
                    subSection,
                    pageNumber,
                    offset,
                    limit
                )
                // The page is stored even when the selection has since changed, so returning to
                // that subsection finds it cached.
                storePageItems(subSection, result)
                updateHasNextPage(subSection, result)
                // Publishes only if the response belongs to the subsection selected now, so a
                // response for a subsection the user has left does not replace the visible list.
                if (result.selectedSubSection == selectedSubsection) {
                    val items = collectPageItems(subSection)
                    publishSectionItems(items)
                }
                page0ResultLiveData.value = RequestResult.Success(result)
            } catch (e: Exception) {
                e.printStackTrace()
                page0ResultLiveData.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * On error the exception is only printed, and the cached page 0 and the published list stay as
     * they were.
     */
    fun reloadPage0(
        from: SectionBundle,
        section: Section,
        subSection: Subsection,
        pageNumber: Int,
        offset: Int,
        limit: Int
    ) {
        viewModelScope.launch {
            try {
                val result = sectionRepo.fetchPage0Again(
                    from,
                    section,
                    subSection,
                    pageNumber,
                    offset,
                    limit
                )
                updatePageItems(subSection, result)
                val items = collectPageItems(subSection)
                publishSectionItems(items)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Success is posted before the cache update, and a page number not yet stored is not added, so
     * the published list changes only when that page was cached before.
     */
    fun loadPage(
        from: SectionBundle,
        section: Section,
        subSection: Subsection,
        pageNumber: Int,
        offset: Int,
        limit: Int,
        totalSubSection: Int
    ) {
        viewModelScope.launch {
            try {
                pageResultLiveData.value = RequestResult.Loading(Unit)
                val result = sectionRepo.fetchPage(
                    from,
                    section,
                    subSection,
                    pageNumber,
                    offset,
                    limit,
                    totalSubSection
                )
                pageResultLiveData.value = RequestResult.Success(result)
                updatePageItems(subSection, result)
                val items = collectPageItems(subSection)
                publishSectionItems(items)
            } catch (e: Exception) {
                e.printStackTrace()
                pageResultLiveData.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Only the first call selects a section and its first subsection; any later call goes to
     * onSectionReselected instead.
     */
    fun selectSection(section: Section) {
        if (selectedSection == null) {
            setSectionAndSelectFirst(section)
        } else {
            onSectionReselected(section)
        }
    }

    private fun onSectionReselected(selectedSection: Section) {
    }

    /**
     * Defaults to true for an unknown subsection or a stored null, so a subsection that has never
     * loaded is treated as having more.
     */
    fun isSubsectionHasMore(subsection: Subsection): Boolean = hasMoreMap.let {
        if (it.containsKey(subsection.id)) {
            it[subsection.id] ?: true
        } else {
            true
        }
    }

    /**
     * Selection flags are changed in place on the objects held in sections, then the same list is
     * posted so observers can redraw, and page 0 of the clicked subsection is loaded.
     */
    fun onSubsectionClicked(view: View, clickedSection: Subsection) {
        //Proceed only when item is not yet selected
        if (!clickedSection.selected) {
            for (s in sections) {
                if (s is Section) {
                    s.notifyChanges = true
                    for (sub in s.subsections.orEmpty()) {
                        if (sub == clickedSection) {
                            // The clicked subsection is marked only if it is found inside that
                            // first section.
                            clickedSection.selected = true
                        } else if (sub.selected) {
                            sub.selected = false
                        }
                    }
                    // Only the first section in the list is updated
                    break
                }
            }

            setSubsectionItems(sections)
            loadSubsectionPages(clickedSection)
        }
    }

    // Request states of the page loads
    private val page0ResultLiveData = MutableLiveData<RequestResult<Any>>()
    private val pageResultLiveData = MutableLiveData<RequestResult<Any>>()

    val page0Result: MutableLiveData<RequestResult<Any>>
        get() = page0ResultLiveData

    val pageResult: MutableLiveData<RequestResult<Any>>
        get() = pageResultLiveData

    // Methods to manage testStartResult progress lifecycle
    private val testStartResultLiveData = MutableLiveData<Boolean>()

    /**
     * Receives true once the live test request succeeds and false once it fails.
     */
    fun getTestStartResult(): MutableLiveData<Boolean> = testStartResultLiveData

    /**
     * Quiz tests use the "renroVel" type and all other tests use "liveTest". The first callback
     * posts true and the second posts false.
     */
    fun startLiveTest(test: TestSeriesSectionTest) {
        val testType = when (test.isTypeQuiz) {
            true -> "renroVel"
            false -> "liveTest"
        }
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where LiveData.value may be set.
        sectionRepo.createLiveTest(
            test.id,
            testType
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    testStartResultLiveData.value = true
                },
                {
                    testStartResultLiveData.value = false
                }
            )
    }

    fun getSectionItems(): MutableLiveData<ArrayList<Any>> = sectionItemsLiveData
    fun getSubsectionItems(): MutableLiveData<ArrayList<Any>> = subsectionItemsLiveData

    /**
     * Only records the subsection; it neither changes selection flags nor loads pages.
     */
    fun selectSubsection(subsection: Subsection) {
        this.selectedSubsection = subsection
    }
}
