/*
 * Shows a full-screen pager of feature images from a FeaturesClickModel passed in the arguments,
 * opening at its selectedPosition with a "current/ total" counter. A page callback updates the
 * counter and tallies page selections. On close, the tally and last position are posted on the
 * default EventBus as a FeaturesImageViewedModel before the dialog dismisses. The callback is
 * registered in setupPager and unregistered in onDestroy.
 */
package app.velvira

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.tbapp.models.course.FeaturesImageViewedModel
import com.dornerio.tbapp.models.velviRa.FeaturesClickModel
import com.dornerio.tbapp.resource_module.R
import databinding.FeaturesImagesViewpagerDialogBinding
import app.featureimages.FeatureImagesAdapter
import de.greenrobot.event.EventBus

class FeaturesImagesDialog : DialogFragment() {

    /**
     * 1-based index of the last selected page; stays 0 until the callback reports a selection.
     */
    private var currentPosition = 0
    private lateinit var adapter: FeatureImagesAdapter
    /**
     * Counts page selections rather than distinct pages, capped at the image count. With 3 images,
     * visiting pages 0, 1, 0 gives 3, and further selections leave it at 3.
     */
    private var viewedCount = 0
    var featureClickModel: FeaturesClickModel? = null

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val count = featureClickModel?.allFeatureImages?.size ?: 0
            // Position 1 of 5 images shows "2/ 5".
            binding.tvCount.text = "${position + 1}/ ${count}"
            currentPosition = position + 1
            if (viewedCount < count) viewedCount++
        }
    }

    lateinit var binding: FeaturesImagesViewpagerDialogBinding


    private fun setupListeners() = with(binding) {
        ivClose.setOnClickListener {
            // Only this close button posts the viewed result; other ways of dismissing post
            // nothing.
            EventBus.getDefault().post(FeaturesImageViewedModel(viewedCount, currentPosition))
            dismiss()
        }
    }

    private fun setupPager() = with(binding) {
        adapter = FeatureImagesAdapter()
        viewPager.adapter = adapter
        featureClickModel?.let {
            // A null or empty image list leaves the adapter with no list submitted.
            if (!it.allFeatureImages.isNullOrEmpty()) {
                adapter.submitList(it.allFeatureImages?.toList())
            }
        }

        // The tab callback configures nothing, so the mediator only links the tab count and
        // selection to the pager.
        TabLayoutMediator(tabLayout, viewPager) { tab, _ -> }.attach()

        viewPager.registerOnPageChangeCallback(pageChangeListener)

        val selectedPosition = featureClickModel?.selectedPosition
        // Null or -1 keeps the first page. The counter is written here as well as in the callback,
        // so it shows the chosen page straight away.
        if (selectedPosition != null && selectedPosition != -1) {
            viewPager.currentItem = selectedPosition
            tvCount.text =
                "${viewPager.currentItem + 1}/ ${featureClickModel?.allFeatureImages?.size ?: 0}"
        }
    }

    /**
     * Set in the constructor so the no-title black theme applies before the dialog is created.
     */
    init {
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black)
    }

    /**
     * A missing key or unreadable parcel leaves featureClickModel unchanged, including any value
     * assigned directly to the public property.
     */
    private fun init() {
        arguments?.let {
            it.getParcelable<FeaturesClickModel>(FEATURE_IMAGES_KEY)?.let { model ->
                featureClickModel = model
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Paints the window in the list black colour behind the pager.
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.listprimary_black
                )
            )
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.tbapp.select.R.layout.features_images_viewpager_dialog,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        setupPager()
        setupListeners()
    }

    override fun onDestroy() {
        // Pairs with the registration in setupPager.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroy()
    }

    companion object FeaturesImagesDialogFactory {

        /**
         * Returns the same string as the argument key, "feature_images".
         */
        val tag get() = FEATURE_IMAGES_KEY

        /**
         * Bundle key for the FeaturesClickModel parcel that init reads.
         */
        private val FEATURE_IMAGES_KEY = "feature_images"

        fun createInstance(bundle: Bundle): FeaturesImagesDialog {
            return FeaturesImagesDialog().apply {
                this.arguments = bundle
            }
        }

    }
}
