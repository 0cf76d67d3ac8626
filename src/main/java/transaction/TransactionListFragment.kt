package transaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import chucker.ui.MainViewModel

/**
 * The recorded HTTP calls of the inspector's first tab: one row a call (method, address, response
 * code or state, duration), newest first, following the search query of the shared view model.
 */
class TransactionListFragment : Fragment() {

    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view as ListView
        viewModel.getSearchResults().observe(viewLifecycleOwner) { transactions ->
            list.adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_1,
                transactions.orEmpty().map {
                    "${it.method} ${it.getUrl(false)}\n${it.responseCode ?: it.status}  ${it.durationText ?: ""}"
                }
            )
        }
    }

    companion object {
        fun newInstance(): TransactionListFragment = TransactionListFragment()
    }
}
