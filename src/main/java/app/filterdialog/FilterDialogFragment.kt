/*
 * Shows a full-screen dialog with a category list and a filter-item list, both driven by a
 * FilterViewModel shared with the host activity. Once the view exists, init reads the arguments,
 * gets the view model, wires the adapters, observers and listeners, and then requests filter data
 * for filterPos. Each filterDataResult value switches the screen between a loader, the two lists,
 * or a no-network or server-error panel. Edits in the search box go to the view model together
 * with the previous text, and two loading flags swap the item list for its spinner.
 */
package app.filterdialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.utils.ViewUtils
import app.viewmodel.ViewModelInitializerFactory
import com.example.filter_dialog.R
import com.example.filter_dialog.models.CategoryItem
import com.example.filter_dialog.models.FilterItem
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import filterdialog.adapters.CategoryItemAdapter
import filterdialog.adapters.FilterItemAdapter

class FilterDialogFragment : DialogFragment() {

    /**
     * Used as the FilterViewModel constructor argument only when the activity has no
     * FilterViewModel yet; once one exists, activityViewModels returns it and this value is
     * ignored.
     */
    private var filterType = "quizzes"
    /**
     * Kept as a string and passed unchanged to loadFilterData, both on first load and on every
     * retry.
     */
    private var filterPos = "0"

    // Search text as it was before the latest edit
    var searchTerm: String = ""

    /**
     * Assigned in initCategoryAdapter, which must run before initRV attaches it and before
     * handleSuccess submits categories to it.
     */
    private lateinit var categoryAdapter: CategoryItemAdapter
    /**
     * Assigned in initViewModel; every handler, observer and onResume depends on it, so nothing
     * may use it before init.
     */
    lateinit var sharedViewModel: FilterViewModel

    /**
     * Inverse of showItemsLoading: it hides only the item spinner and shows the item list, leaving
     * the category list as it is.
     */
    private fun showItemList() {
        requireView().findViewById<View>(R.id.item_list_loading).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.items_rv).visibility = View.VISIBLE
    }

    private fun initCategoryAdapter() {
        categoryAdapter = CategoryItemAdapter(
            sharedViewModel = sharedViewModel
        )
    }

    /**
     * If arguments is null, both defaults stay. The two keys use different naming styles, so
     * callers must pass exactly "filterType" and "filter_pos" as strings.
     */
    private fun readArguments() {
        arguments?.let {
            filterType = it.getString("filterType", "quizzes")
            filterPos = it.getString("filter_pos", "0")
        }
    }

    /**
     * Dismissing also runs onDismiss, which clears the search box.
     */
    private fun handleClose(view: View) {
        dismiss()
    }

    /**
     * Only tells the view model to reset; this method changes no view and keeps the dialog open.
     */
    private fun handleClearAll(view: View) {
        sharedViewModel.resetFilters()
    }

    /**
     * The dialog stays open; an Error posted to applyResult is reported through showFilterError as
     * a toast.
     */
    private fun handleApply(view: View) {
        sharedViewModel.applyFilter()
    }

    private fun handleSearchClick(view: View) {
        view as EditText
    }

    /**
     * The shared entry point for the first load in init and for both retry buttons.
     */
    private fun loadFilters() {
        sharedViewModel.loadFilterData(filterPos)
    }

    /**
     * The server-error retry and the no-network retry run the same reload.
     */
    private fun handleErrorRetry(view: View) {
        retry()
    }

    private fun handleNoNetworkRetry(view: View) {
        retry()
    }

    /**
     * Builds a new FilterItemAdapter and LayoutManager on each call, so earlier list state and
     * scroll position are dropped. The result must hold at least two elements with a FilterItem
     * list at index 1; a shorter list or another type fails at the index or the cast.
     */
    private fun showFilterItems(result: List<Any>) {
        val itemAdapter = FilterItemAdapter(
            sharedViewModel = sharedViewModel
        )
        requireView().findViewById<RecyclerView>(R.id.items_rv).apply {
            adapter = itemAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        // An empty result copies the text now in the search box into the no-items panel; for
        // example, a search for "xyz" with no matches shows "xyz" there.
        if ((result[1] as MutableList<FilterItem>).isEmpty()) {
            requireView().findViewById<TextView>(R.id.search_term_tv).text =
                requireView().findViewById<EditText>(R.id.search_etv).text
            requireView().findViewById<ConstraintLayout>(R.id.no_item_cl).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.no_item_cl).visibility = View.GONE
        }

        itemAdapter.submitList(result[1] as MutableList<FilterItem>)
    }

    private fun onResultReceived(it: RequestResult<Any>) {
        dispatchResult(it)
    }

    /**
     * Fed by categoryLoading. On true, clearing the box runs the TextWatcher: for text "ab",
     * beforeTextChanged stores "ab" and afterTextChanged sees "" and calls onSearchTextChanged("",
     * "ab"). When the box is already empty, no call is made.
     */
    private fun handleSearchCleared(it: Boolean) {
        if (it) {
            requireView().findViewById<EditText>(R.id.search_etv).text.clear()
            showItemsLoading()
        } else {
            showItemList()
        }
    }

    /**
     * Only an Error value shows a toast; Loading and Success values from applyResult are ignored.
     */
    private fun showFilterError(it: RequestResult<Any>) {
        when (it) {
            is RequestResult.Error -> {
                Toast.makeText(requireContext(), "Filter not applied", Toast.LENGTH_SHORT).show()
            }

            else -> {
                // do nothing;
            }
        }
    }

    /**
     * Fed by searchLoading; it toggles only the item list and its spinner, not the whole-screen
     * loader.
     */
    private fun handleLoadingState(it: Boolean) {
        if (it) {
            showItemsLoading()
        } else {
            showItemList()
        }
    }

    /**
     * Loading gives the full-screen loader, Success fills both lists, and Error picks an error
     * panel.
     */
    private fun dispatchResult(it: RequestResult<Any>) {
        when (it) {
            is RequestResult.Loading -> {
                showLoading()
            }

            is RequestResult.Success -> {
                handleSuccess(it)
            }

            is RequestResult.Error -> {
                handleError(it)
            }
        }
    }

    /**
     * Connectivity is checked when the error arrives, not taken from the error: online leads to
     * the server-error panel, offline to the no-network panel.
     */
    private fun handleError(it: RequestResult.Error<Any>) {
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(it.error)
        } else {
            onNetworkError(it.error)
        }
    }

    /**
     * The data must be a list with categories at index 0 and filter items at index 1; for example,
     * [[catA, catB], []] gives two category rows and the no-items panel. Loaders are hidden before
     * either list is filled.
     */
    private fun handleSuccess(it: RequestResult.Success<Any>) {
        hideLoading()
        val pair = it.data as MutableList<Any>
        categoryAdapter.submitList(pair[0] as MutableList<CategoryItem>)
        showFilterItems(pair)
    }

    private fun showItemsLoading() {
        requireView().findViewById<View>(R.id.item_list_loading).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.items_rv).visibility = View.GONE
    }

    /**
     * Undoes showLoading and both error states. The views looked up by ui module ids use
     * view?.findViewById, so an id missing from this layout returns null and is skipped, while the
     * R ids use requireView and must exist.
     */
    private fun hideLoading() {
        requireView().findViewById<View>(R.id.loading_layout).visibility = View.GONE

        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility =
            View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility =
            View.GONE
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.ui.R.id.exam_categories_quizzes_rv)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.exam_fragment_loader)?.visibility =
            View.GONE

        requireView().findViewById<ConstraintLayout>(R.id.left_cl).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.include2).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.right_cl).visibility = View.VISIBLE
    }

    /**
     * requestFeature has to happen before the dialog's content is set. ADJUST_RESIZE shrinks the
     * window when the keyboard opens, so the lists stay above it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        return super.onCreateDialog(savedInstanceState).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /**
     * The view is inflated without attaching it to the container; the dialog host adds it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.filter_dialog_fragment, container, false)
    }

    /**
     * init runs here because every step after readArguments uses requireView or
     * viewLifecycleOwner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * The !! operators throw if the fragment has no dialog or if the dialog has no window.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.attributes.windowAnimations =
            com.dornerio.tbapp.resource_module.R.style.UpDownTransition
    }

    /**
     * The order matters: filterType is read before the view model is built, the adapter needs the
     * view model, the RecyclerView needs the adapter, and the observers and listeners are
     * registered before loadFilters requests data.
     */
    private fun init() {
        readArguments()
        initViewModel()
        initCategoryAdapter()
        initRV()
        initViewModelObservers()
        initClickListeners()
        initNetworkContainer()
        loadFilters()
    }

    private fun initClickListeners() {
        requireView().findViewById<ImageView>(R.id.cross_iv).setOnClickListener {
            handleClose(it)
        }
        requireView().findViewById<TextView>(R.id.clear_all_tv).setOnClickListener {
            handleClearAll(it)
        }
        requireView().findViewById<Button>(R.id.apply_tv).setOnClickListener {
            handleApply(it)
        }
        requireView().findViewById<EditText>(R.id.search_etv).setOnClickListener {
            handleSearchClick(it)
        }
        // beforeTextChanged saves the old text, and afterTextChanged forwards only a real change.
        // For example, "ab" to "abc" calls onSearchTextChanged("abc", "ab"), while setting the
        // same text makes no call.
        requireView().findViewById<EditText>(R.id.search_etv)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    searchTerm = s.toString()
                }

                // TextWatcher is a Java interface with no default methods, so this empty override
                // is required.
                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    val newStr = s.toString()
                    if (searchTerm != newStr) {
                        sharedViewModel.onSearchTextChanged(newStr, searchTerm)
                    }
                }
            })
    }

    /**
     * Each empty-state container has its own view with the retry id, so both are looked up through
     * their container. If a container is missing, no listener is set.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)
            ?.findViewById<TextView>(com.dornerio.tbapp.ui.R.id.retry)
            ?.setOnClickListener {
                handleNoNetworkRetry(it)
            }
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)
            ?.findViewById<TextView>(com.dornerio.tbapp.ui.R.id.retry)
            ?.setOnClickListener {
                handleErrorRetry(it)
            }
    }

    private fun initRV() {
        requireView().findViewById<RecyclerView>(R.id.category_rv).apply {
            adapter = categoryAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
    }

    /**
     * The factory lambda runs only when the activity's store has no FilterViewModel, so only the
     * first dialog's filterType takes effect.
     */
    private fun initViewModel() {
        // Shared with the host activity
        sharedViewModel = activityViewModels<FilterViewModel> {
            ViewModelInitializerFactory(
                FilterViewModel::class
            ) {
                FilterViewModel(filterType)
            }
        }.value
    }

    /**
     * The observers are bound to viewLifecycleOwner, so they stop when the dialog's view is
     * destroyed and are added again with the next view.
     */
    private fun initViewModelObservers() {
        with(sharedViewModel) {
            filterDataResult.observe(viewLifecycleOwner) {
                onResultReceived(it)
            }

            categoryLoading.observe(viewLifecycleOwner) {
                handleSearchCleared(it)
            }

            applyResult.observe(viewLifecycleOwner) {
                showFilterError(it)
            }

            searchLoading.observe(viewLifecycleOwner) {
                handleLoadingState(it)
            }
        }
    }

    /**
     * The stack trace is printed, and only the no-network panel is shown: the error and progress
     * containers and the three content panes are hidden. loading_layout stays visible, unlike in
     * hideLoading.
     */
    private fun onNetworkError(error: Throwable) {
        error.printStackTrace()
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility =
            View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility =
            View.GONE

        requireView().findViewById<ConstraintLayout>(R.id.left_cl).visibility = View.GONE
        requireView().findViewById<View>(R.id.include2).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.right_cl).visibility = View.GONE

        ViewUtils.setupEmptyState(
            view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)
        )
        requireView().findViewById<View>(R.id.loading_layout).visibility = View.VISIBLE
    }

    /**
     * This mirrors onNetworkError with the server-error container shown instead, and it also
     * passes the error to NetworkUtils.getErrorDetails.
     */
    private fun onServerError(error: Throwable) {
        error.printStackTrace()

        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility =
            View.GONE

        ViewUtils.setupEmptyState(
            view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)
        )
        requireView().findViewById<View>(R.id.loading_layout).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.left_cl).visibility = View.GONE
        requireView().findViewById<View>(R.id.include2).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.right_cl).visibility = View.GONE
        NetworkUtils.getErrorDetails(
            requireContext(),
            error
        )
    }

    /**
     * Reloads with the same filterPos; the filterDataResult observer handles the new Loading and
     * the result that follows.
     */
    private fun retry() {
        loadFilters()
    }

    /**
     * Hides the three content panes and both error panels, then shows the progress container,
     * exam_fragment_loader and loading_layout. hideLoading reverses most of this.
     */
    private fun showLoading() {
        requireView().findViewById<ConstraintLayout>(R.id.left_cl).visibility = View.GONE
        requireView().findViewById<View>(R.id.include2).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.right_cl).visibility = View.GONE

        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility =
            View.GONE
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.ui.R.id.exam_categories_quizzes_rv)?.visibility =
            View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.exam_fragment_loader)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.include_no_quiz)?.visibility =
            View.GONE
        requireView().findViewById<View>(R.id.loading_layout).visibility = View.VISIBLE
    }

    /**
     * DialogFragment shows the dialog in super.onStart, so the window exists and setLayout here
     * makes it fill the screen. The transparent background removes the default dialog frame.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Unlike the TextWatcher, this call makes no equality check. On the first resume both values
     * are empty, so onSearchTextChanged("", "") is sent.
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, sending the search box text with the last pre-edit search term.
        sharedViewModel.onSearchTextChanged(
            requireView().findViewById<EditText>(R.id.search_etv).text.toString(),
            searchTerm
        )
    }

    /**
     * Clearing the box before super runs the TextWatcher. Non-empty text such as "ab" therefore
     * sends onSearchTextChanged("", "ab") as the dialog closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        requireView().findViewById<EditText>(R.id.search_etv).setText("")
        super.onDismiss(dialog)
    }

    /**
     * The bundle becomes arguments as given; readArguments looks in it for the string keys
     * "filterType" and "filter_pos".
     */
    companion object factory {
        fun newInstance(bundle: Bundle): FilterDialogFragment {
            return FilterDialogFragment().apply {
                arguments = bundle
            }
        }
    }
}
