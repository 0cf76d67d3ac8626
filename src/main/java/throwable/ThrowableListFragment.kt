/*
 * The list view is built in code, with no layout. Each time the throwables value changes, a fresh
 * ArrayAdapter replaces the previous one, so the rows show the latest list in the order it
 * arrives.
 */
package throwable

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
 * The recorded errors of the inspector's second tab: one row an error (tag, class and message),
 * newest first.
 */
class ThrowableListFragment : Fragment() {

    /**
     * activityViewModels shares this view model with the activity, so the tab sees the errors
     * recorded there.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view as ListView
        // Observed with viewLifecycleOwner so that updates stop when the view is destroyed. A null
        // list shows no rows, and a null message leaves the second line of its row empty.
        viewModel.throwables.observe(viewLifecycleOwner) { throwables ->
            list.adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_1,
                throwables.orEmpty().map { "${it.tag}: ${it.clazz}\n${it.message ?: ""}" }
            )
        }
    }

    companion object {
        fun newInstance(): ThrowableListFragment = ThrowableListFragment()
    }
}
