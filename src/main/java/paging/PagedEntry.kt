package paging

import androidx.paging.PagedList

/** A list row whose items arrive page by page (a paged list of any item type). */
typealias PagedEntry = PagedList<*>
