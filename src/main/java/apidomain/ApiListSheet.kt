/*
 * Bottom sheet that lists saved API end points in a two-column vertical grid. onCreateView
 * inflates the layout and keeps its binding, and onViewCreated then calls init. init attaches a
 * fresh ApiDomainAdapter and submits the end points read from preferences. onActivityCreated sets
 * the sheet's parent container to a transparent background.
 */
package apidomain

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.R
import com.dornerio.tbapp.prefs.MySharedPreferences
import bindings.SheetApiListBinding
import app.utils2.FlavorData

class ApiListSheet: BottomSheetDialogFragment(){

    private var binding: SheetApiListBinding? = null
    private var adapter : ApiDomainAdapter? = null

    private fun init() {
        // The adapter is created only when the binding and its RecyclerView exist; otherwise
        // adapter stays null and the submit below does nothing.
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2, GridLayoutManager.VERTICAL, false)
            adapter = ApiDomainAdapter()
            recyclerView.adapter = adapter
        }

        val list = MySharedPreferences.getSavedApiEndPoints()

        // If the saved value is not a List, the safe cast yields null and submitList shows an
        // empty list.
        adapter?.submitList(list as? List<FlavorData?>)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs after the view exists, so requireView() does not throw here; its parent is the
        // sheet container that gets the transparent background.
        super.onActivityCreated(savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is left unattached; the fragment returns it and the framework attaches
        // it.
        binding = SheetApiListBinding.bind(inflater.inflate(R.layout.sheet_api_list, container, false))
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    companion object {
        fun create() = ApiListSheet()
    }
}
