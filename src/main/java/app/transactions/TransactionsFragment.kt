package app.transactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.R
import com.dornerio.tbapp.network.RequestResult

/**
 * The dashboard's transactions tab: the student's payments as a list under the tab's title,
 * with a line saying there are none while the list is empty.
 */
class TransactionsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_transactions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.transactions_rv)
        list.layoutManager = LinearLayoutManager(requireContext())
        val empty = view.findViewById<View>(R.id.transactions_empty_tv)
        val adapter = TransactionAdapter()
        list.adapter = adapter
        val viewModel = ViewModelProvider(this, ViewModelInitializerFactory(AllTransactionsViewModel::class) {
            AllTransactionsViewModel(resources)
        }).get(AllTransactionsViewModel::class.java)
        viewModel.transactionsLiveData.observe(viewLifecycleOwner) { result ->
            if (result is RequestResult.Success<*>) {
                // The view model hands back every page loaded so far; a copy lets the list compare it.
                val items = (result.data as? List<*>).orEmpty().filterNotNull()
                adapter.submitList(items)
                empty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        viewModel.getAllTransactions("")
    }
}
