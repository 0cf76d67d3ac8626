/*
 * Shows a full-screen dialog holding a sheet with a title and a pager of feature detail pages, all
 * read from the parcelable passed to newInstance. onViewCreated sets up behavior before
 * registerListeners, which needs it, and then builds the pager and title. Each detail becomes one
 * page fragment, told whether it is the last page. A page transformer shifts pages by their
 * position so that neighbouring pages show at the edges. Hiding the sheet dismisses the dialog.
 */
package app.courses.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import app.feed.FragmentTabAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dornerio.tbapp.models.testbookSelect.uniqueFeature.ZennoNixUniqueFeatures
import com.dornerio.tbapp.select.R

class UniqueFeaturesDialog : DialogFragment() {
    companion object FACTORY {
        fun newInstance(zennoNixUniqueFeatures: ZennoNixUniqueFeatures):UniqueFeaturesDialog{
            val dialog = UniqueFeaturesDialog()
            dialog.arguments = Bundle().apply {
                putParcelable("UNIQUE_FEATURE",zennoNixUniqueFeatures)
            }

            return dialog
        }
    }

     /**
      * Assigned in setupBehavior; registerListeners will fail if it runs before that.
      */
     private lateinit var behavior: BottomSheetBehavior<ConstraintLayout>

    private fun registerListeners() {
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }
        })
    }

    private fun bindTitle() {
        getFeatures()?.let {
            // The feature's title is a string resource id, resolved here.
            view!!.findViewById<TextView>(R.id.titleTv).text = getString(it.title)
        }
    }

    /**
     * Reads the arguments again on each call and returns null if the arguments or the key are
     * missing, which leaves the pager empty and the title unset.
     */
    private fun getFeatures(): ZennoNixUniqueFeatures? {
        return arguments?.getParcelable("UNIQUE_FEATURE")
    }

    private fun setupBehavior() {
        behavior = BottomSheetBehavior.from(requireView().findViewById<ConstraintLayout>(R.id.featuresDetailsCl))
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun setupPager() {
        val adapter = FragmentTabAdapter(requireActivity())
        getFeatures()?.let {
            // Only the final index gets true; with three details, index 2 is the last page.
            for ((i, detail) in it.details.withIndex()) {
                adapter.addFragment(
                    UniqueFeatureFragment.factory.create(
                        detail, i == it.details.size - 1
                    )
                )
            }
        }

        view!!.findViewById<ViewPager2>(R.id.zennoNixVP).apply {
            this.adapter = adapter
            // Turning off clipping lets the neighbouring pages draw outside the padded page area,
            // and a limit of 1 keeps one page on each side laid out so they can be seen.
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 1
            val pageMarginPx =
                resources.getDimensionPixelOffset(com.dornerio.tbapp.resource_module.R.dimen.pageMargin)
            val offsetPx =
                resources.getDimensionPixelOffset(com.dornerio.tbapp.resource_module.R.dimen.offset)
            val pageTransformer = ViewPager2.PageTransformer { page: View, position: Float ->
                transformPage(offsetPx, pageMarginPx, page, position)
            }
            setPageTransformer(pageTransformer)
        }

    }

    // Shifts each page by its position so the neighbouring pages stay partly visible
    private fun transformPage(offset: Int, pageMargin: Int, page: View, position: Float) {
        // The cast assumes the page's grandparent is the ViewPager2.
        val vp = page.parent.parent as ViewPager2
        // The local offset hides the parameter. For offset 10 and margin 8, position 1 shifts by
        // -48 px, position -1 by +48 px, and the current page (0) does not move.
        val offset = position * -(4 * offset + pageMargin)
        if (vp.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            // In right-to-left layouts the pages run the other way, so the shift is negated.
            if (ViewCompat.getLayoutDirection(vp) == View.LAYOUT_DIRECTION_RTL) {
                page.translationX = -offset
            } else {
                page.translationX = offset
            }
        } else {
            // A vertical pager shifts the pages on the Y axis.
            page.translationY = offset
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, com.dornerio.tbapp.resource_module.R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // Clears the window background so only the layout's own shapes show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.tb_select_unique_features_dialogfragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Makes the dialog window fill the screen once it has started.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBehavior()
        registerListeners()
        setupPager()
        bindTitle()
    }
}
