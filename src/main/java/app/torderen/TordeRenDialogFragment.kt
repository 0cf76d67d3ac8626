/*
 * Shows a list of note resources in a dialog that only its cancel button closes. newInstance
 * passes the view model and the resource URL lists through the constructor. onCreate dismisses at
 * once when there is no view model. onCreateView inflates the layout and makes the window
 * transparent and title-less. onViewCreated fills the RecyclerView from viewModel.getResourceItems
 * and wires the cancel button, and onStart sizes the window.
 */
package app.torderen

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coursevideo.CourseVideoViewModel
import app.databinding.TordeRenDialogFragmentBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.stateHandling.course.response.ResourceUrl

/**
 * Recreated by the system (the phone turned, the app restored), the dialog has lost its view model
 * and notes, and closes.
 */
class TordeRenDialogFragment constructor(
    private val viewModel: CourseVideoViewModel? = null,
    private val resourceUrls: List<List<ResourceUrl>>? = null
) : DialogFragment() {

    companion object {
        fun newInstance(
            viewModel: CourseVideoViewModel,
            resourceUrls: List<List<ResourceUrl>>
        ): TordeRenDialogFragment {
            return TordeRenDialogFragment(viewModel, resourceUrls).apply {
                // With this false, back presses and outside touches do not close the dialog, so
                // dismiss() in the cancel listener is the way out.
                isCancelable = false
            }
        }
    }

    /**
     * Assigned in onCreateView, which runs before onViewCreated, where initAdapter and
     * initClickListeners read it.
     */
    lateinit var binding: TordeRenDialogFragmentBinding

    private fun initAdapter() {
        binding.rvNotesPdfActivity.apply {
            layoutManager = LinearLayoutManager(this@TordeRenDialogFragment.context, RecyclerView.VERTICAL, false)
            // The non-null assertion holds because onViewCreated calls this only when viewModel is
            // set; resourceUrls always arrives non-null through newInstance.
            val adapter = TordeRenAdapter(viewModel!!)
            setAdapter(adapter)
            adapter.submitList(viewModel.getResourceItems(resourceUrls!!))
        }
    }


    private fun initClickListeners() {
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    private fun setupDialogWindow() {
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Window features can only be requested before the window's content is set, so this
            // runs from onCreateView.
            requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated by the system has no view model, so it closes instead of showing an
        // empty list.
        if (viewModel == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.pdf_notes_dialog_fragment, container, false)
        setupDialogWindow()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // For a screen 1080 px wide, 1080 × 0.92 = 993.6, which toInt truncates to 993 px; the
            // height follows the content.
            val width = (resources.displayMetrics.widthPixels * 0.92).toInt()
            it.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard keeps initAdapter's non-null assertions from throwing while a dialog without a
        // view model is being dismissed.
        if (viewModel != null) initAdapter()
        initClickListeners()
    }
}
