package app.transactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R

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
        empty.visibility = if ((list.adapter?.itemCount ?: 0) == 0) View.VISIBLE else View.GONE
    }
}
