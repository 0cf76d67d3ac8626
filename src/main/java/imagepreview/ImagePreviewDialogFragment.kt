/*
 * Shows a single image full-screen in a dialog, with a close button that dismisses it. newInstance
 * stores the URL in the arguments bundle under "img_url", and onViewCreated reads it back into
 * imgUrl and passes it, with the preview view, to ImageLoader. onCreateView makes the window
 * background transparent and inflates the layout, and onStart stretches the window to fill the
 * screen.
 */
package imagepreview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.dornerio.tbapp.ui.R
import app.databinding.ImagePreviewBaseBinding
import app.toast.ImageLoader
import app.utils.setDebouncedClickListener
import com.dornerio.tbapp.resource_module.R as ResourceR

/**
 * A simple DialogFragment to display image preview.
 * Clicking on close button will dismiss the dialog.
 */
class ImagePreviewDialogFragment : DialogFragment() {

    lateinit var binding: ImagePreviewBaseBinding
    private var imgUrl: String? = null

    companion object {
        /**
         * Passing the URL through arguments lets the framework recreate the fragment with the same
         * value.
         */
        fun newInstance(imgUrl: String): ImagePreviewDialogFragment {
            val bundle = Bundle()
            bundle.putString("img_url", imgUrl)
            val dialogFragment = ImagePreviewDialogFragment()
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }

    private fun readImageUrl() {
        arguments?.let {
            imgUrl = it.getString("img_url").toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            ResourceR.style.DialogStyle
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A transparent background means only the inflated layout is visible, not the dialog's
        // default frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.image_preview_dialogfragment,
            container,
            false
        ) as ImagePreviewBaseBinding
        // This fills the lateinit field before onViewCreated runs, because that method reads
        // binding.previewIV and binding.fabClose.
        this.binding = binding
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, when the dialog's window is available, so the window covers the
        // full screen width and height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readImageUrl()
        // No load is attempted when there are no arguments, because imgUrl then stays null.
        imgUrl?.let {
            ImageLoader.loadImage(binding.previewIV, it)
        }

        binding.fabClose.setDebouncedClickListener {
            dismiss()
        }
    }
}
