/*
 * Asks the user to confirm a reattempt in a fixed-width dialog whose texts are set from string
 * resources. Confirming fires the activity's shared view model's sync event and dismisses; no
 * other outcome is handled here. show() leaves the dialog cancelable, so back or an outside touch
 * closes it without firing the event.
 */
package practice.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dornerio.tbapp.resource_module.R
import cytano.CytaNoSharedViewModel
import cytano.CytaNoViewModelProvider
import databinding.ReattemptDialogBinding

class ReattemptDialog : DialogFragment() {

    lateinit var binding: ReattemptDialogBinding

    lateinit var cytaNoSharedViewModel: CytaNoSharedViewModel

    companion object {

        /**
         * The event fires before dismiss, while the fragment is still attached and its view model
         * is set.
         */
        private fun onConfirmClicked(fragment: ReattemptDialog, view: View) {
            fragment.apply {
                cytaNoSharedViewModel.syncEvent.call()
                fragment.dismiss()
            }
        }

        /**
         * Nothing is recorded for later hiding, unlike the practice attempt dialog; the caller
         * keeps the returned fragment if it needs it.
         */
        fun show(fm: FragmentManager): ReattemptDialog {
            val fragment = ReattemptDialog()
            fragment.apply {
                show(fm, "ReattemptDialog")
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val window = getDialog()?.getWindow()
        // A transparent window background lets only the inflated layout show, without the default
        // dialog frame.
        val transparent: Drawable = ColorDrawable(Color.TRANSPARENT)
        if (window != null) {
            window.setBackgroundDrawable(transparent)
        }
        binding = DataBindingUtil.inflate(inflater, com.dornerio.tbapp.R.layout.fragment_practice_reattempt_dialog, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        val dialog: Dialog? = dialog
        val metrics: DisplayMetrics = resources.displayMetrics
        // Width is 92% of the screen, truncated to whole pixels, with height wrapping the content.
        val width: Int = (metrics.widthPixels*0.92).toInt()
        if (dialog != null) {
            dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    /**
     * The confirm listener is set before the view model, which works because the view model is
     * only read when the button is clicked.
     */
    private fun init() {
        prepareViews()
        setupClickListeners()
        initViewModel()
        bindTexts()
        prepareObservers()
    }

    private fun initViewModel() {
        cytaNoSharedViewModel = CytaNoViewModelProvider.get(requireActivity())
    }

    private fun setupClickListeners() {
        binding.clickConfirm.setOnClickListener {
            onConfirmClicked(this,it)
        }
    }

    private fun prepareObservers() {

    }

    private fun bindTexts() {
        binding.apply {
            textHeading.text = resources.getString(R.string.confirm_to_reattempt)
            textSubHeading.text = resources.getString(R.string.all_the_progress_in_your_previous_attempt)
            textConfirmText.text = resources.getString(R.string.i_agree)
        }
    }

    private fun prepareViews() {

    }
}
