/*
 * Keeps the subject-and-chapter filter state for doubt tags by combining server tag lists with
 * subjects stored through the local doubt DAO. getGlobalFilterResponse builds allItems, the
 * working list of subjects merged from cache and server. The select and deselect methods replace
 * allItems with a new list in which the matched subject is cloned with updated flags, and
 * persistSelected writes the selected subjects back to the DAO. getSearchResults pages through
 * search results using count and pageSize, flattens them into SubjectOnly and ChapterOnly rows
 * kept in currentItems, and marks those rows selected from allItems and the DAO.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.database.AppDatabase
import com.dornerio.tbapp.models.dnd.ChapterOnly
import com.dornerio.tbapp.models.dnd.DoubtChapterItem
import com.dornerio.tbapp.models.dnd.DoubtEmptySearchItem
import com.dornerio.tbapp.models.dnd.DoubtSubjectItem
import com.dornerio.tbapp.models.dnd.GlobalFilterResponse
import com.dornerio.tbapp.models.dnd.SubjectOnly
import com.dornerio.tbapp.network.BaseRepository
import app.network.api.DoubtTagApi
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * All calls share instance state: allItems is the working subject list, currentItems holds the
 * last search rows, and count and empty track search paging. Loops that cast allItems treat every
 * element as a DoubtSubjectItem.
 */
class DoubtFilterRepo : BaseRepository() {
    private val apiService = getRetrofit().create(DoubtTagApi::class.java)
    /**
     * Offset sent with each search request; it grows by the number of tags each page returns.
     */
    private var count = 0
    /**
     * Set true when the last search page returned no tags.
     */
    private var empty = false
    private var doubtDao = AppDatabase.getInstance().doubtDao()
    private var allItems: ArrayList<Any> = ArrayList()
    private var currentItems = ArrayList<Any>()
    /**
     * Rows requested per search page; the global filter request instead always asks for offset 0
     * and limit 50.
     */
    private var pageSize = 15
    /**
     * Last query given to mergeWithCached; the DAO subject queries in dbSubjectMap and
     * selectedIdSet filter by it.
     */
    private var searchQuery: String? = ""

    /**
     * Fetches up to 50 tags from offset 0 on the IO dispatcher, then merges them with cached
     * subjects; the await right after async makes this a single sequential call.
     */
    suspend fun getGlobalFilterResponse(search: String?) = withContext(ioDispatcher) {
        val globalFilterItem = async { apiService.getGlobalFilter(search, 0, 50) }
        mergeWithCached(globalFilterItem.await(), search)
    }

    /**
     * Cached subjects come first in DAO order, then server-only subjects in response order, and
     * for an id present in both the cached copy with its stored selection wins. Example: cache A,
     * B and server B, C give A, B (cached), C. The result becomes allItems.
     */
    private fun mergeWithCached(response: GlobalFilterResponse?, search: String?): ArrayList<Any> {
        // Must be set before dbSubjectMap runs, since that DAO query filters by this field.
        this.searchQuery = search
        val items = ArrayList<Any>()
        val map = dbSubjectMap()
        val selectedMap = responseToMap(response)

        //Adding cached subjects, dropping the server's copies of them
        for (key in map.keys) {
            if (selectedMap.containsKey(key)) {
                map[key]?.let {
                    items.add(it)
                }
                selectedMap.remove(key)
            } else {
                map[key]?.let {
                    items.add(it)
                }
            }
        }
        //Adding server's new subjects which were not in db
        items.addAll(selectedMap.values)
        this.allItems = items
        return items
    }


    /**
     * LinkedHashMap keeps DAO order; if the DAO returns an id twice, the later item replaces the
     * earlier one but keeps its position.
     */
    private fun dbSubjectMap() = LinkedHashMap<String, DoubtSubjectItem>().also {
        val list = doubtDao.getSubjects(this.searchQuery)

        for (item in list) {
            it[item.id] = item
        }
    }

    /**
     * clearAll resets the offset to 0 and clears the empty flag so the search starts from the
     * first page; otherwise the next page is fetched at offset count. Example: after two full
     * pages of 15 tags, count is 30.
     */
    suspend fun getSearchResults(search: String?, clearAll: Boolean): ArrayList<Any> {
        if (clearAll) {
            setCount(0)
            setEmpty(false)
        }
        return withContext(ioDispatcher) {
            val searchResultItem = async { apiService.getSearchResults(search, getCount(), getPageSize()) }
            buildSearchResults(searchResultItem.await(), search)
        }
    }

    private fun buildSearchResults(response: GlobalFilterResponse, searchQuery: String?): ArrayList<Any> {
        val items = ArrayList<Any>()
        // Advances count before the rows are built, so the next call requests the following page;
        // a page with no tags sets empty and leaves count unchanged.
        updateTagCount(response)
        val tags = response.data?.tags
        if (tags != null) {
            val idSet = selectedIdSet()
            for (item in tags) {
                // Case-insensitive title match; a null query matches every title because an empty
                // string is contained in any string, while a null item or title counts as no
                // match.
                val subjectMatch = item?.title?.contains(searchQuery ?: "", true) ?: false
                val chapterCount = item?.children?.size ?: 0
                // Matched subject without chapters gives one SubjectOnly row; matched subject with
                // chapters gives a SubjectOnly row plus ChapterOnly rows only for chapters whose
                // ids are in idSet; an unmatched subject gives a ChapterOnly row for each of its
                // chapters.
                if (subjectMatch && chapterCount == 0) {
                    items.add(SubjectOnly(item))
                } else if (subjectMatch && chapterCount > 0) {
                    item.let {
                        // The subject is flagged selected when its id is among the cached subject
                        // ids.
                        if (idSet.contains(it.id)) {
                            it.isSelected = true
                        }
                    }
                    items.add(SubjectOnly(item))
                    item?.children?.let { chapters ->
                        for (chapter in chapters) {
                            if (idSet.contains(chapter.id)) {
                                items.add(ChapterOnly(item, chapter))
                            }
                        }
                    }
                } else if (!subjectMatch) {
                    item.children?.let { chapters ->
                        for (chapter in chapters) {
                            idSet.contains(chapter.id)
                            items.add(ChapterOnly(item, chapter))
                        }
                    }
                }
            }
        }
        // Built from allItems, so row selection reflects in-memory selections made since the last
        // persist, not only the DAO.
        val selectedMap = selectedSubjectMap()
        // Selected subject and chapter from search results
        for (item in items) {
            if (item is ChapterOnly) {
                val subjectId = item.subjectItem.id
                val chapterId = item.chapterItem.id
                // A chapter row is marked, together with its subject, only when the subject in
                // allItems has that chapter selected.
                if (selectedMap.containsKey(subjectId)) {
                    //Selection Logic for subject and chapter
                    val childrenSet = HashSet<String>()
                    selectedMap[subjectId]?.children?.let { children ->
                        for (child in children) {
                            if (child.isSelected) {
                                childrenSet.add(child.id)
                            }
                        }
                    }

                    if (childrenSet.contains(chapterId)) {
                        item.subjectItem.isSelected = true
                        item.chapterItem.isSelected = true
                    }
                }
            } else if (item is SubjectOnly) {
                val subjectId = item.subjectItem.id
                if (selectedMap.containsKey(subjectId)) {
                    val map = selectedMap[subjectId]
                    // A subject row is marked only when the matching subject in allItems is itself
                    // selected.
                    if (map?.isSelected == true) {
                        item.subjectItem.isSelected = true
                    }
                }
            }
        }
        // An empty result becomes a single DoubtEmptySearchItem carrying the query, so the caller
        // always receives at least one row.
        if (items.size == 0) {
            items.add(DoubtEmptySearchItem(searchQuery))
        }
        currentItems = items
        return items
    }

    /**
     * Indexes the DoubtSubjectItem entries of allItems by id, skipping elements of other types.
     */
    private fun selectedSubjectMap() = LinkedHashMap<String, DoubtSubjectItem>().also {

        val tags = ArrayList<DoubtSubjectItem>()
        for (item in allItems) {
            if (item is DoubtSubjectItem) {
                tags.add(item)
            }
        }

        for (item in tags) {
            it[item.id] = item
        }
    }

    /**
     * Collects every cached subject id whatever its flag, plus the ids of selected chapters, from
     * the DAO for the current searchQuery.
     */
    private fun selectedIdSet() = HashSet<String>().also {
        val list = doubtDao.getSubjects(searchQuery)
        for (item in list) {
            it.add(item.id)
            item.children?.let { children ->
                for (child in children) {
                    if (child.isSelected)
                        it.add(child.id)
                }
            }
        }
    }

    /**
     * Sets childrenCount to the number of chapters (0 when children is null) on each server
     * subject while indexing it by id; a null response or missing tags gives an empty map.
     */
    private fun responseToMap(response: GlobalFilterResponse?) = LinkedHashMap<String, DoubtSubjectItem>().also {
        response?.data?.tags?.let { tags ->
            for (item in tags) {
                item.childrenCount = item.children?.size ?: 0
                it[item.id] = item
            }
        }
    }

    private fun updateTagCount(response: GlobalFilterResponse?) {
        val tagsLength = response?.data?.tags?.size ?: 0
        if (tagsLength == 0) {
            setEmpty(true)
        } else {
            setEmpty(false)
            count += tagsLength
        }
    }

    /**
     * Selects a subject and all of its chapters. The chapter list is copied with ArrayList.clone,
     * which is shallow, so the flags are set on the same chapter objects the list held before
     * being put back into the cloned subject.
     */
    fun selectSubject(globalDownSubjectItem: DoubtSubjectItem?): ArrayList<Any> {
        val items = ArrayList<Any>()
        // A null subject or id returns an empty list and leaves allItems untouched.
        if (globalDownSubjectItem == null || globalDownSubjectItem.id == null) {
            return items
        }
        var isItemFound = false
        for (item in allItems as ArrayList<DoubtSubjectItem>) {
            if (globalDownSubjectItem.id == item.id) {
                isItemFound = true
                val mutableItem = item.clone()
                mutableItem.isSelected = true
                val childrenItems = ArrayList<DoubtChapterItem>()
                (mutableItem.children?.clone() as ArrayList<DoubtChapterItem>?)?.let { children ->
                    for (child in children) {
                        child.isSelected = true
                        childrenItems.add(child)
                    }
                }
                mutableItem.children?.clear()
                mutableItem.children?.addAll(childrenItems)
                items.add(mutableItem)
            } else {
                items.add(item)
            }
        }
        // If item is not found, simply create a new subject and add it to list
        if (!isItemFound) {
            globalDownSubjectItem.isSelected = true
            globalDownSubjectItem.children?.clear()
            items.add(globalDownSubjectItem.clone())
        }
        allItems = items
        return items
    }

    /**
     * The matched entry is replaced by a clone of the passed subject, not of the stored one, with
     * it and each of its chapters deselected; an id absent from allItems leaves the list's
     * contents unchanged.
     */
    fun deselectSubject(globalDownSubjectItem: DoubtSubjectItem?): ArrayList<Any> {
        val items = ArrayList<Any>()
        if (globalDownSubjectItem == null || globalDownSubjectItem.id == null) {
            return items
        }
        for (item in allItems as ArrayList<DoubtSubjectItem>) {
            if (globalDownSubjectItem.id == item.id) {
                val clonedItem = globalDownSubjectItem.clone()
                clonedItem.isSelected = false
                val childrenItems = ArrayList<DoubtChapterItem>()
                (clonedItem.children?.clone() as ArrayList<DoubtChapterItem>?)?.let { children ->
                    for (child in children) {
                        child.isSelected = false
                        childrenItems.add(child)
                    }
                }
                clonedItem.children?.clear()
                clonedItem.children?.addAll(childrenItems)
                items.add(clonedItem)
            } else {
                items.add(item)
            }
        }
        allItems = items
        return items
    }

    /**
     * Selects one chapter and marks its subject selected; with a null chapter the subject is still
     * selected but no chapter matches.
     */
    fun selectChapter(doubtChapterItem: DoubtChapterItem?, doubtSubjectItem: DoubtSubjectItem): ArrayList<Any> {
        val items = ArrayList<Any>()
        if (doubtSubjectItem.id == null) {
            return items
        }
        var isSubjectFound = false
        for (item in allItems as ArrayList<DoubtSubjectItem>) {
            if (doubtSubjectItem.id == item.id) {
                isSubjectFound = true
                val clonedItem = item.clone()
                clonedItem.isSelected = true
                val childrenItems = ArrayList<DoubtChapterItem>()
                (clonedItem.children?.clone() as ArrayList<DoubtChapterItem>?)?.let { children ->
                    for (child in children) {
                        if (child.id == doubtChapterItem?.id) {
                            child.isSelected = true
                            clonedItem.isSelected = true
                        }
                        childrenItems.add(child)
                    }
                }
                clonedItem.children?.clear()
                clonedItem.children?.addAll(childrenItems)
                items.add(clonedItem)
            } else {
                items.add(item)
            }
        }
        // An unknown subject is inserted at the front, unlike selectSubject which appends, and
        // keeps its chapters with only the chosen one flagged.
        if (!isSubjectFound) {
            doubtSubjectItem.isSelected = true
            doubtSubjectItem.children?.let { children ->
                for (child in children) {
                    if (doubtChapterItem?.id == child.id) {
                        child.isSelected = true
                    }
                }
            }
            items.add(0, doubtSubjectItem)
        }
        allItems = items
        return items
    }

    /**
     * Built from a clone of the passed subject; its flag is recomputed so it stays selected only
     * while any chapter remains selected. Example: with chapters X and Y both selected,
     * deselecting X keeps the subject selected, and deselecting Y as well clears it.
     */
    fun deselectChapter(doubtChapterItem: DoubtChapterItem?, doubtSubjectItem: DoubtSubjectItem): ArrayList<Any> {
        val items = ArrayList<Any>()
        if (doubtSubjectItem.id == null) {
            return items
        }
        for (item in allItems as ArrayList<DoubtSubjectItem>) {
            if (doubtSubjectItem.id == item.id) {
                val clonedItem = doubtSubjectItem.clone()
                val childrenItems = ArrayList<DoubtChapterItem>()
                var clonedItemSelected = false
                (clonedItem.children?.clone() as ArrayList<DoubtChapterItem>?)?.let { children ->
                    for (child in children) {
                        if (child.id == doubtChapterItem?.id) {
                            child.isSelected = false
                        }
                        clonedItemSelected = clonedItemSelected || child.isSelected
                        childrenItems.add(child)
                    }
                }
                clonedItem.isSelected = clonedItemSelected
                clonedItem.children?.clear()
                clonedItem.children?.addAll(childrenItems)
                items.add(clonedItem)
            } else {
                items.add(item)
            }
        }
        allItems = items
        return items
    }

    /**
     * Clears the DAO, appends selectedItems to allItems, then inserts every selected subject with
     * isExpanded reset to false, so appended items are stored too when selected.
     */
    fun persistSelected(selectedItems: ArrayList<Any>?) {
        doubtDao.deleteAll()
        selectedItems?.let {
            allItems.addAll(selectedItems)
        }
        for (item in allItems as ArrayList<DoubtSubjectItem>) {
            if (item.isSelected) {
                item.isExpanded = false
                doubtDao.insert(item)
            }
        }
    }

    /**
     * Reads the type of the first stored subject; the result is "other" only when that type is
     * "other", and "subject" otherwise, including when nothing is stored.
     */
    fun getSubjectType(): String {
        val list = doubtDao.getAll()
        return if (list.isNullOrEmpty()) {
            "subject"
        } else if (list[0].type == "other") {
            "other"
        } else {
            "subject"
        }
    }

    /**
     * Clears the DAO, then reselects the matching subject in allItems; selectSubject replaces
     * allItems, and nothing is inserted back into the DAO here.
     */
    fun refreshSubject(globalDownItem: DoubtSubjectItem) {
        doubtDao.deleteAll()
        for (item in allItems as ArrayList<DoubtSubjectItem>) {
            if (globalDownItem.id == item.id) {
                selectSubject(item)
            }
        }
    }

    /**
     * Every selected subject is replaced by a clone deselected along with all its chapters;
     * unselected subjects are kept as they are.
     */
    fun deselectSelectedSubjects(): ArrayList<Any> {
        val items = ArrayList<Any>()
        for (item in allItems as ArrayList<DoubtSubjectItem>) {
            if (item.isSelected) {
                val mutableItem = item.clone()
                mutableItem.isSelected = false
                val childrenItems = ArrayList<DoubtChapterItem>()
                (mutableItem.children?.clone() as ArrayList<DoubtChapterItem>?)?.let { children ->
                    for (child in children) {
                        child.isSelected = false
                        childrenItems.add(child)
                    }
                }
                mutableItem.children?.clear()
                mutableItem.children?.addAll(childrenItems)
                items.add(mutableItem)
            } else {
                items.add(item)
            }
        }
        allItems = items

        return items
    }

    /**
     * Works on currentItems, the search rows, not on allItems; rows of any other type, such as
     * DoubtEmptySearchItem, are left out of the result.
     */
    @Throws(CloneNotSupportedException::class)
    fun deselectAllItems(): ArrayList<Any> {
        val items = ArrayList<Any>()
        for (item in currentItems) {
            if (item is ChapterOnly) {
                item.chapterItem.isSelected = false
                item.subjectItem.isSelected = false
                items.add(item.clone())
            } else if (item is SubjectOnly) {
                item.subjectItem.isSelected = false
                items.add(item.clone())
            }
        }
        currentItems = items
        return items
    }

    fun isEmpty() = empty
    fun getCount() = count
    fun setEmpty(empty: Boolean) {
        this.empty = empty
    }

    fun setCount(count: Int) {
        this.count = count
    }

    /**
     * Lists selected subject ids and selected chapter ids in allItems order, each subject's id
     * before its chapters' ids; the list returned is never null.
     */
    fun getSelectedIds(): ArrayList<String>? {
        val ids = ArrayList<String>()

        for (item in allItems as ArrayList<DoubtSubjectItem>) {
            if (item.isSelected) {
                ids.add(item.id)
            }
            (item.children?.clone() as ArrayList<DoubtChapterItem>?)?.let {
                for (child in it) {
                    if (child.isSelected) {
                        ids.add(child.id)
                    }
                }
            }
        }
        return ids
    }

    fun getPageSize(): Int {
        return pageSize
    }
}
