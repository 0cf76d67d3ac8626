/*
 * Bottom sheet that shows a titled group of items from a GroupBundle in a vertical list, using
 * GalveVanAdapter and SpacingItemDecoration. Setup runs in onViewCreated in a fixed order: views
 * and layout manager first, then the close button, then the adapter, then the list. Radio
 * selections go to the callback passed in, and link rows get the parent fragment manager.
 */
package app.galvevan.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.models.galveVan.SimpleRadioCallback
import com.dornerio.tbapp.models.galveVan.bundle.GroupBundle
import com.dornerio.tbapp.resource_module.R
import app.binding.GroupBottomSheetBinding
import app.galvevan.GalveVanViewModel

/**
 * Recreated by the system (the phone turned, the app restored), the sheet has lost its groups and
 * its callback, and closes.
 */
class GroupBottomSheetDialog(
    private val groupBundle: GroupBundle? = null,
    viewModel: GalveVanViewModel? = null,
    private val simpleRadioClickCallback: (SimpleRadioCallback) -> Unit = {}
) : BottomSheetDialogFragment() {

    // Readable from outside, but set only by setupAdapter. It stays null until the view is
    // created.
    var adapter: GalveVanAdapter? = null
        private set

    override fun getTheme(): Int {
        return R.style.BottomSheetInverseColorDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet with no bundle has nothing to show, so it closes at once.
        if (groupBundle == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This assignment fills the lateinit binding. Any use of binding before onCreateView
        // throws.
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.study_module.R.layout.group_bottom_sheet_dialog,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // setupAdapter must come before submitBundleList, since the adapter is null until then and
        // the submit would do nothing.
        setCloseClickListener()
        setupAdapter()
        submitBundleList()
    }


    private fun submitBundleList() {
        groupBundle?.let { adapter?.submitList(it.list) }
    }

    private fun setCloseClickListener() {
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    private fun initViews() {



        groupBundle?.let {
            binding.titleText.text = it.title
            val recyclerView = binding.recyclerView
            // Vertical and not reversed, so items show in bundle list order from top to bottom.
            val linearLayoutManager = LinearLayoutManager(requireActivity(),LinearLayoutManager.VERTICAL,false)
            recyclerView.layoutManager = linearLayoutManager

            // The decoration reads view types from the adapter at layout time, so it may be added
            // before setupAdapter attaches the adapter.
            val spacingItemDecoration = SpacingItemDecoration(requireContext())
            recyclerView.addItemDecoration(spacingItemDecoration)





        }
    }

    private fun setupAdapter() {
        // The parent fragment manager is handed on, so link rows work with this sheet's parent
        // rather than with the sheet's own children.
        adapter = GalveVanAdapter(parentFragmentManager, simpleRadioClickCallback)
        binding.recyclerView.adapter = adapter
        // When there is no bundle, a null list is submitted, which leaves the list empty.
        adapter?.submitList(groupBundle?.list)
    }


    lateinit var binding: GroupBottomSheetBinding
}
