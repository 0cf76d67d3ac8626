/*
 * Shows the onboarding pages full screen over a transparent window, as a ViewPager2 carousel in
 * which the neighbouring pages peek in beside the current one, with a TabLayout indicator. The
 * ViewModel reads the items from GalveVanRepository, and the fragment observes that LiveData and
 * submits each list to OnBoardingAdapter. The close button and any value posted to dismissSignal
 * both dismiss the dialog. binding is set in onCreateView and the adapter in setupViewPager, so
 * the rest runs from onViewCreated on.
 */
package app.onboarding2

import android.app.ActionBar
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.tbapp.base.ItemSpacingDecoration
import com.dornerio.tbapp.resource_module.R

import app.binding.DrariRoOnBoardingDialogFragmentBinding
import app.galvevan.repository.GalveVanRepository
import app.viewmodel.ViewModelFactory

import kotlin.math.abs

class DrariRoOnBoardingDialogFragment : DialogFragment() {


    /**
     * Built through the factory with a new GalveVanRepository; the ViewModel outlives
     * configuration changes, so its list is kept.
     */
    private val viewModel by viewModels<DrariRoViewModelRef> {
        ViewModelFactory(DrariRoViewModelRef::class) {
            DrariRoViewModelRef(GalveVanRepository(resources))
        }
    }

    lateinit var binding: DrariRoOnBoardingDialogFragmentBinding
    lateinit var adapter: OnBoardingAdapter


    /**
     * Gives the shift per unit of page position: the current page's margin plus the visible slice
     * of the next page, for example 16 + 24 = 40 px.
     */
    private fun getPageOffset(): Float {
        val pageMarginPx = resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin)
        val offsetPx = resources.getDimension(R.dimen.viewpager_next_item_visible)
        return (pageMarginPx + offsetPx)
    }

    // Shifts each page towards the current one and shrinks it vertically so the neighbours peek in
    private fun applyPageTransform(pageOffset: Float, page: View, position: Float) {
        // With a 40 px offset, a page at position 1 moves 40 px left at 0.75 height, and a page at
        // -0.5 moves 20 px right at 0.875 height.
        page.translationX = -pageOffset * position
        page.scaleY = 1 - 0.25f * abs(position)
    }

    private fun createPageTransformer(): ViewPager2.PageTransformer {
        val pageOffset = getPageOffset()
        return ViewPager2.PageTransformer { page, position ->
            applyPageTransform(pageOffset, page, position)
        }
    }

    private fun setupViewPager() {
        binding.viewPager.setPageTransformer(createPageTransformer())
        binding.viewPager.addItemDecoration(
            ItemSpacingDecoration(requireContext(), R.dimen.viewpager_current_item_horizontal_margin)
        )
        // Keeping one laid-out page on each side provides the neighbours that peek in;
        // clipToPadding false lets them draw into the pager's padding.
        binding.viewPager.offscreenPageLimit = 1
        adapter = OnBoardingAdapter()
        binding.viewPager.adapter = adapter
        binding.viewPager.clipToPadding = false
        // The tab configuration is empty, so the mediator creates one untitled tab per page and
        // keeps the selection in sync with the pager.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ ->

        }.attach()
    }

    private fun init() {

        registerListeners()
        // Must run before initViewModelObservers, whose observer calls submitList on the adapter
        // created here.
        setupViewPager()
        initViewModelObservers()
    }

    private fun initViewModelObservers() {

        viewModel.onboardingItems.observe(viewLifecycleOwner, {
            it?.let { listData ->
                adapter.submitList(listData)

            }

        })


        viewModel.dismissSignal.observe(viewLifecycleOwner, {
            dismiss()
        })
    }

    private fun registerListeners() {
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

        binding =
            DataBindingUtil.inflate(
                inflater,
                com.dornerio.study_module.R.layout.study_notes_on_boarding_dialog_fragment,
                container,
                false
            )
        return binding.root


    }

    override fun onStart() {
        super.onStart();
        // Set after super.onStart(), once the dialog's window is shown, so the full-screen size
        // replaces the default dialog size.
        dialog?.window?.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    companion object {
        fun show(fm: FragmentManager) {
            DrariRoOnBoardingDialogFragment().show(fm, "DrariRoOnBoardingDialogFragment")
        }
    }
}
