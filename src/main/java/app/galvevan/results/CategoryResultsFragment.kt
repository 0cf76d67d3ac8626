package app.galvevan.results

import android.os.Bundle

/**
 * One category's page of the study search: the cards that the search grouped under this page's
 * position. The type (e.g. "galveVanChapter") is where its cards report their clicks from.
 */
class CategoryResultsFragment : SearchResultsListFragment() {

    override fun getResults(): List<Any> =
        viewModel.getGroupedResults()[requireArguments().getInt(ARG_POSITION)] ?: emptyList()

    override fun getFrom(): String = requireArguments().getString(ARG_TYPE) ?: ""

    companion object {
        private const val ARG_POSITION = "position"
        private const val ARG_TYPE = "type"

        fun newInstance(position: Int, type: String): CategoryResultsFragment {
            val fragment = CategoryResultsFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_POSITION, position)
            bundle.putString(ARG_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
