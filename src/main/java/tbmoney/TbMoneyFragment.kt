package tbmoney

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R

/**
 * The TB money tab: the student's TB money entries as a list under the tab's title, with a line
 * saying there are none while the list is empty.
 */
class TbMoneyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tb_money, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.tb_money_rv)
        list.layoutManager = LinearLayoutManager(requireContext())
        val empty = view.findViewById<View>(R.id.tb_money_empty_tv)
        empty.visibility = if ((list.adapter?.itemCount ?: 0) == 0) View.VISIBLE else View.GONE
    }
}
