/*
 * Shows a two-page filter screen: a ViewPager2 with a "subject" page and an "other" page, each a
 * DoubtFilterFragment, tied to a TabLayout, with a close toolbar and Apply / Clear all buttons
 * that post FilterEvent on the default EventBus. onViewCreated runs init, which builds the
 * toolbar, adapter, listeners and view-model observer in that order. The observer picks the
 * starting page from the view model's subject label. Page selection activates the shown page and
 * copies the selection into selectedFilters, which Apply sends out.
 */
package app.doubt.filter

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.navigation.ViewModelProviderFactory
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.doubt.R
import de.greenrobot.event.EventBus
import app.navigation.FilterPagerAdapter

class GlobalFilterFragment :BaseFragment() {

    /**
     * Sent as the items of the apply event; each page selection replaces this reference instead of
     * editing the list.
     */
    var selectedFilters:ArrayList<Any> = arrayListOf()
    /**
     * Assigned in initAdapter; the page-change callback reads it, so it must be set before any
     * page is selected.
     */
    private lateinit var  adapter: FilterPagerAdapter

    /**
     * Reused list; createFragments clears it first, so a second view creation does not double the
     * pages.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()

    /**
     * The tab labeller reads this by position, so it needs one entry per page, in the same order
     * as fragments.
     */
    val titles: ArrayList<String> = ArrayList()

    /**
     * Built on first access, which is in observeViewModel, with a factory from the DI provider and
     * scoped to this fragment.
     */
    private val viewModel: GlobalFilterViewModel by lazy {
        ViewModelProvider(this,doubt.di.DoubtViewModelFactoryProvider.getGlobalFilterViewModelFactory()).get(
            GlobalFilterViewModel::class.java)
    }

    /**
     * Page order is fixed: index 0 is "subject" and index 1 is "other", the same mapping the label
     * observer uses.
     */
    private fun createFragments(): List<Fragment> {
        fragments.clear()
        fragments.add(DoubtFilterFragment.newInstance("subject"))
        fragments.add(DoubtFilterFragment.newInstance("other"))
        return fragments
    }

    private fun createTitles():List<String>{
        titles.clear()
        titles.add(getString(com.dornerio.tbapp.resource_module.R.string.title_subjects))
        titles.add(getString(com.dornerio.tbapp.resource_module.R.string.title_others))
        return titles
    }

    /**
     * The label is set synchronously before observing, and LiveData hands its current value to a
     * new observer once the view lifecycle is started.
     */
    private fun observeViewModel(){
        viewModel.loadSubjectLabel()
        viewModel.subjectLabel.observe(viewLifecycleOwner, Observer {
            // "subject" shows page 0. Any other label, including null, shows page 1.
            when (it) {
                "subject" -> {
                    requireView().findViewById<ViewPager2>(R.id.doubts_view_pager).currentItem = 0
                }
                else -> {
                    requireView().findViewById<ViewPager2>(R.id.doubts_view_pager).currentItem = 1
                }
            }
        })
    }


    /**
     * Every view lookup is null-safe, so a layout without the toolbar or its children skips that
     * part without failing.
     */
    private fun setupToolbar() {
        val toolbar: Toolbar? = view?.findViewById(R.id.toolbar_actionbar)
        // View elevation exists only from API 21, so older devices keep the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar?.elevation = 1f
        }
        val title: TextView? = toolbar?.findViewById(R.id.title_tv)
        title?.text = "Filters"
        val backbtn: ImageView? = toolbar?.findViewById(R.id.back_bt)
        backbtn?.setOnClickListener {
            activity?.onBackPressed()
        }
        backbtn?.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_close_svg_design)
    }


    private fun setupClickListeners() {
        requireView().findViewById<Button>(R.id.apply_tv).setOnClickListener {
            EventBus.getDefault().post( FilterEvent(key = "on_apply_filter", items = selectedFilters) )
        }

        requireView().findViewById<TextView>(R.id.clear_all_tv).setOnClickListener {
            EventBus.getDefault().post( FilterEvent(key = "on_clear_filter_clicked") )
        }

        // Consumes every touch so the pages can't be swiped
        requireView().findViewById<ViewPager2>(R.id.doubts_view_pager).setOnTouchListener { v, event -> return@setOnTouchListener true }
    }

    /**
     * observeViewModel runs after initAdapter so that setting currentItem acts on a pager that
     * already has its pages.
     */
    private fun init() {

        setupToolbar()

        initAdapter()

        setupClickListeners()

        observeViewModel()
    }

    private fun initAdapter() {
        // Uses the child fragment manager and the fragment's own lifecycle, so the pages belong to
        // this fragment.
        adapter = FilterPagerAdapter(childFragmentManager, lifecycle, createFragments())

        // Fills titles before the mediator is attached; attaching labels the tabs straight away.
        createTitles()

        requireView().findViewById<ViewPager2>(R.id.doubts_view_pager).adapter = adapter
        // A limit of 2 covers both pages, so neither is dropped when the other is shown.
        requireView().findViewById<ViewPager2>(R.id.doubts_view_pager).offscreenPageLimit = 2

        TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.doubts_tl),
            requireView().findViewById<ViewPager2>(R.id.doubts_view_pager)
        ) { tab, position ->
            tab.text = titles[position]
        }.attach()

        requireView().findViewById<ViewPager2>(R.id.doubts_view_pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Activates the shown page and takes over the selection of the others
                if(adapter.itemCount > 0) {
                    // With two pages, selecting position 0 activates page 0, deactivates page 1
                    // and sets selectedFilters to page 1's items.
                    for (fragments in 0 until adapter.itemCount) {
                        if (position == fragments) {
                            (adapter.getFragmentAt(fragments) as DoubtFilterFragment).setFilterActive(true)
                        } else {
                            (adapter.getFragmentAt(fragments) as DoubtFilterFragment).setFilterActive(false)
                            // The cast holds because createFragments adds only DoubtFilterFragment
                            // pages.
                            selectedFilters = (adapter.getFragmentAt(fragments) as DoubtFilterFragment).getFilteredItems()
                        }
                    }
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.global_doubt_filter_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    companion object GlobalFilterFragmentFactory{
        /**
         * Gives the fragment an empty arguments bundle; nothing is read from it here.
         */
        fun newInstance(): GlobalFilterFragment {
            return GlobalFilterFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
