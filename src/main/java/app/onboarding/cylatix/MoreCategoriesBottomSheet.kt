/*
 * Shows a bottom sheet listing the "more" categories from the parent fragment's CylaTixViewModel,
 * with a search view that swaps the list for filtered results. onViewCreated runs init. init reads
 * the event from the arguments, gets the view models, wires the search and expand listeners, and
 * then builds the header, gradient and RecyclerView. The event and view model must be in place
 * before initViews runs, because the header, the gradient and the adapter read them. Typed queries
 * go to showSearchResults, and an empty query restores the full list; both paths go through
 * submitItems. Cancelling the sheet while "more_categories" is selected reverts the view model to
 * its default selection.
 */
package app.onboarding.cylatix

import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.models.onboarding.models.OnboardingCategoryClickedEvent
import com.dornerio.tbapp.models.onboarding.models.TargetCategoryItem
import com.dornerio.tbapp.models.viewType.SectionTitleViewType
import com.dornerio.tbapp.onboarding.R
import com.dornerio.tbapp.onboarding.databinding.MoreCategoriesLayoutBinding
import com.dornerio.tbapp.prefs.MySharedPreferences
import app.viewmodel.ViewModelInitializerFactory
import app.onboarding.OnboardingSharedViewModel
import app.ui.DebouncingQueryTextListener
import app.utils.ImageUtils
import app.onboarding.requestexam.RequestNewExamItem

class MoreCategoriesBottomSheet : BottomSheetDialogFragment() {

    lateinit var binding: MoreCategoriesLayoutBinding
    /**
     * Holds the last list handed to the adapter through submitItems.
     */
    private lateinit var items: List<Any>
    private lateinit var adapter: CategoryAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var viewModel: CylaTixViewModel
    /**
     * Set from the "page_bundle" argument. It supplies the logo, name and gradient start colour;
     * when it is null, the default logo is shown and the gradient colours are left unchanged.
     */
    var event: OnboardingCategoryClickedEvent? = null
    private var expanded = false
    private var query: String? = null

    companion object {
        /**
         * Stores the event under "page_bundle", the same key readArguments reads back. A null
         * event leaves event null after readArguments.
         */
        fun newInstance(event: OnboardingCategoryClickedEvent?): MoreCategoriesBottomSheet {
            val pageFragment = MoreCategoriesBottomSheet()
            val arguments = Bundle()
            arguments.putParcelable("page_bundle", event)
            pageFragment.arguments = arguments
            return pageFragment
        }
    }

    /**
     * Also un-iconifies the search view. The Material sheet container is found through the dialog,
     * so this only works once the dialog exists; otherwise the !! throws.
     */
    private fun setBottomSheetState(expand: Boolean) {
        binding.examCategorySearchSv.isIconified = false
        val dialog = dialog as BottomSheetDialog?
        val bottomSheet =
            dialog!!.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> =
            BottomSheetBehavior.from(bottomSheet)
        if (expand) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Uses the system Resources, so this is the full display height in pixels, not the window
     * height.
     */
    private val screenHeight: Int
        get() = Resources.getSystem().displayMetrics.heightPixels

    /**
     * Produces a title followed by the matches, or only a "no results" title. For example, two
     * matching names give [title, item, item], and no match gives [no-results title].
     * addEmptyPlaceholder adds nothing, so the title is always first.
     */
    private fun buildSearchResults(query: String): ArrayList<Any> {
        val typePriorityGroup = ArrayList<Any>()
        val applicableTargets = filterCategories(query)
        addEmptyPlaceholder(typePriorityGroup)
        if (applicableTargets.size > 0) {
            typePriorityGroup.add(
                SectionTitleViewType(
                    null,
                    R.string.search_results,
                    R.style.CaptionSecondaryLeft,
                    "source_app_strings"
                )
            )
            typePriorityGroup.addAll(applicableTargets)
        } else {
            typePriorityGroup.add(
                SectionTitleViewType(
                    null,
                    R.string.no_search_results,
                    R.style.CaptionSecondaryLeft,
                    "source_app_strings",
                    null,
                    null,
                    ""
                )
            )
        }
        return typePriorityGroup
    }

    /**
     * Copies the results into a fresh list, which showSearchResults may then extend.
     */
    private fun buildSearchItems(query: String): ArrayList<Any> {
        val items = ArrayList<Any>()
        items.addAll(buildSearchResults(query))
        return items
    }

    /**
     * Matching uses lowercase() on both sides, which is locale-invariant in Kotlin, so "MED"
     * matches "Medical" and "Paramedic". Matches keep the order of moreCategory.
     */
    private fun filterCategories(query: String): ArrayList<TargetCategoryItem> {

        val targetCategoryItemArrayList = ArrayList<TargetCategoryItem>()
        val exactMatches: MutableList<TargetCategoryItem> = java.util.ArrayList()
        val matchesStartingWithQuery: MutableList<TargetCategoryItem> =
            java.util.ArrayList()
        for (targetCategoryItem in viewModel.targetGroupItems.moreCategory) {
            if (targetCategoryItem.name.lowercase()
                    .contains(query.lowercase())
            ) {
                exactMatches.add(targetCategoryItem)
            } else if (targetCategoryItem.name.lowercase()
                    .startsWith(query.lowercase())
            ) {
                matchesStartingWithQuery.add(targetCategoryItem)
            }
        }
        targetCategoryItemArrayList.addAll(exactMatches)
        targetCategoryItemArrayList.addAll(matchesStartingWithQuery)
        return targetCategoryItemArrayList
    }

    /**
     * Runs when the user cancels the dialog, for example with back or an outside tap; a
     * programmatic dismiss does not reach it.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dispatchMoreCategoriesDismissed()
    }

    private fun dispatchMoreCategoriesDismissed() {
        // Resets only when the selected item has type "more_categories"; any other selection is
        // kept.
        if (viewModel.selectedCategoryItem.value?.type == "more_categories") {
            viewModel.selectDefaultCategoryItem()
        }
    }

    private fun readArguments() {
        val bundle: OnboardingCategoryClickedEvent? = arguments?.getParcelable("page_bundle")
        if (bundle != null) {
            event = bundle
        }
    }

    private fun setupPlaceholder() {

    }

    private fun setupExpandListener() {
        binding.examCategorySearchSv.setOnExpandedListener {
            setBottomSheetState(true)
        }
    }

    private fun bindHeader() {
        // The logo is loaded from the event when present, otherwise the bundled default is shown.
        // A null name clears the text.
        if (event?.superGroupLogo != null) {
            ImageUtils.loadImageWithOptions(
                requireContext(),
                binding.imageView3,
                event?.superGroupLogo!!
            )
        } else {
            binding.imageView3.setImageResource(R.drawable.default_logo_exam)
        }
        binding.superGroupName.text = event?.superGroupName
    }

    /**
     * Must run before initAdapter, which reuses linearLayoutManager. The decoration added here
     * reads the adapter's "vertical" orientation, which gives 16dp side insets.
     */
    fun setupRecyclerView() {
        linearLayoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.addItemDecoration(CategorySpacingDecoration(requireContext()))
    }

    private fun setupSearchText() {
        // Reaches the SearchView's inner EditText by its appcompat id to recolour it. Theme 0
        // gives black text and any other value gives white.
        val et: EditText = binding.examCategorySearchSv.findViewById(androidx.appcompat.R.id.search_src_text)
        if (MySharedPreferences.getTheme() == 0) et.setTextColor(resources.getColor(R.color.black)) else et.setTextColor(
            resources.getColor(R.color.white)
        )
        et.setHintTextColor(resources.getColor(R.color.blue_grey))
        et.hint = getString(R.string.search_sub_categories)
    }
    private fun setupRecyclerHeight() {
        // Keeps the list at least two thirds of the display tall; for example, 2400 px gives 1600
        // px.
        binding.recyclerView.minimumHeight = (screenHeight * 2 / 3)
    }

    private fun setupSearchListener() {
        // A null query is ignored. An empty query restores every category and resets the
        // selection; any other text is recorded and filtered.
        binding.examCategorySearchSv.setOnQueryTextListener(DebouncingQueryTextListener(lifecycle) { query ->
            if (query != null) {
                if (query.isEmpty()) {
                    showAllCategories()
                    viewModel.selectDefaultCategoryItem()
                } else {
                    expanded = true
                    this.query = query
                    showSearchResults(query)
                }
            }
        })
    }

    private fun showSearchResults(query: String) {
        var items = buildSearchItems(query)

        val requestNewExamItem = RequestNewExamItem("No Exam Found")
        // Only the section title is present, so nothing matched the query
        if (items.size == 1) {
            items.add(requestNewExamItem)
        }
        val itemsToPass = ArrayList<Any>().apply {
            addAll(items)
        }
        // The empty submission goes through the same submitList and notifyDataSetChanged path just
        // before the results, so the adapter holds nothing between the two calls.
        submitItems(ArrayList())
        submitItems(items)
    }

    /**
     * The unfiltered view contains only category items, with no section title or request row.
     */
    private fun showAllCategories() {
        val items = ArrayList<Any>()
        items.addAll(viewModel.targetGroupItems.moreCategory)
        submitItems(items)
    }

    private fun applyBackgroundGradient() {
        // Expects the scroll view's background to be a LayerDrawable whose first layer is a
        // GradientDrawable; otherwise the casts throw. The alpha is set before the startColor
        // check, so it applies even when no colour is given.
        val background = (binding.nestedScrollView.background as LayerDrawable)
        val drawable =
            background.getDrawable(0) as GradientDrawable
        drawable.alpha = 155
        val startColor = event?.startColor ?: return
        // Theme 1 uses one fixed first colour stop and other themes use another, with the event's
        // startColor as the second stop. Color.parseColor throws IllegalArgumentException if
        // startColor is malformed.
        if (MySharedPreferences.getTheme() == 1) drawable.colors = intArrayOf(
            Color.parseColor("#60070809"),
            Color.parseColor(startColor)
        ) else drawable.colors = intArrayOf(
            Color.parseColor("#60FFFFFF"),
            Color.parseColor(startColor)
        )
    }

    /**
     * Both the field and the adapter get the same list instance, followed by a full rebind.
     */
    private fun submitItems(items: ArrayList<Any>) {
        this.items = items
        adapter.submitList(items)
        adapter.notifyDataSetChanged()
    }

    /**
     * "vertical" makes category items use the list-row layout. The initial copy of moreCategory is
     * submitted directly rather than through submitItems, so items stays unset until the first
     * query.
     */
    private fun initAdapter() {
        adapter = CategoryAdapter(
            requireContext(), viewModel,
            orientation = "vertical"
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
        adapter.submitList(viewModel.targetGroupItems.moreCategory.toList())
    }

    private fun initViewModel() {
        // Requesting it at activity scope creates or reuses the single activity-wide instance.
        val onboardingSharedViewModel =
            ViewModelProvider(requireActivity(), ViewModelInitializerFactory(
                OnboardingSharedViewModel::class) { OnboardingSharedViewModel(resources) }).get(
                OnboardingSharedViewModel::class.java
            )
        // Scoped to the parent fragment, so the sheet shares targetGroupItems and
        // selectedCategoryItem with the fragment that shows it. requireParentFragment throws if
        // the sheet is not shown as a child fragment.
        viewModel = ViewModelProvider(
            requireParentFragment(),
            ViewModelInitializerFactory(CylaTixViewModel::class) {
                CylaTixViewModel(resources)
            },
        ).get(CylaTixViewModel::class.java)
    }

    /**
     * The order matters: the header and gradient need the event, and initAdapter needs the layout
     * manager created by setupRecyclerView.
     */
    private fun initViews() {
        setupRecyclerHeight()
        bindHeader()
        applyBackgroundGradient()
        setupRecyclerView()
        initAdapter()
    }

    /**
     * The listeners only fire after setup finishes, so registering them before readArguments and
     * initViewModel is fine. initViews must come last.
     */
    fun init() {
        setupSearchText()
        setupSearchListener()
        readArguments()
        initViewModel()
        setupPlaceholder()
        setupExpandListener()
        initViews()
    }

    private fun addEmptyPlaceholder(typePriorityGroup: ArrayList<Any>) {}
    /**
     * binding is assigned here, and every setup method reads it, so none of them may run before
     * this.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.more_categories_layout,
            container,
            false
        )
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
        // The line above clears the sheet container's background, so only the layout's own
        // background is visible.
        init()
    }
}
