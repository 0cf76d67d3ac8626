package app.galvevan.results

/** The "All" page of the study search: every category's title and cards. */
class AllResultsFragment : SearchResultsListFragment() {

    override fun getResults(): List<Any> = viewModel.searchResults

    override fun getFrom(): String = "all"

    companion object {
        fun newInstance(): AllResultsFragment = AllResultsFragment()
    }
}
