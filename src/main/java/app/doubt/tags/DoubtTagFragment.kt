/*
 * Lets the user attach one subject or chapter tag to a doubt and then post it. When the view is
 * created, it reads the start extras and creates a draft doubt through the activity-scoped
 * similar-doubt view model, then asks its own view model for suggested tags. LiveData results fill
 * separate chip groups for suggested, other, search and related tags. Picking a chip moves it into
 * the selected-chip group, and picking a subject also fetches its related chapters. The post
 * button works only when the draft result has arrived and a tag is selected; a successful post
 * finishes the activity.
 */
package app.doubt.tags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.DoubtsAttributes
import com.dornerio.tbapp.analytics.analytics_events.CategoryViewAnalyticsEvent
import com.dornerio.tbapp.analytics.analytics_events.DoubtPostedEvent
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.doubt.addDoubtCategory.AddDoubtCategoryActivity.AddDoubtCategoryStartExtras
import com.dornerio.tbapp.models.dnd.tag.DoubtTag
import com.dornerio.tbapp.models.dnd.tag.DoubtTagHeading
import com.dornerio.tbapp.models.dnd.tag.DoubtTags
import com.dornerio.tbapp.models.doubts.PostDoubtBody
import com.dornerio.tbapp.models.doubts.PostDoubtDetails
import com.dornerio.tbapp.models.doubts.PostDoubtDoubt
import com.dornerio.tbapp.models.doubts.PostDoubtDoubtDetails
import com.dornerio.tbapp.models.doubts.similarDoubts.DraftDoubtResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R as ResR
import de.greenrobot.event.EventBus
import doubt.moderation.DoubtRequest
import java.util.concurrent.TimeUnit
import app.navigation.ViewModelProviderFactory
import app.doubts.similar.SimilarDoubtBottomSheet
import app.doubts.similar.SimilarDoubtSharedViewModel
import analytics.payment.SimilarQuestionAttributes
import app.utils.KeyboardUtils
import utils.RxSearchObservable
import app.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DoubtTagFragment : BaseFragment() {

    /**
     * create stores the extras under the key "bundle", and readBundleArgs reads that same key, so
     * the two must change together.
     */
    companion object ArgsFactory {
        fun create(extras: AddDoubtCategoryStartExtras): DoubtTagFragment {
            val fragment = DoubtTagFragment()
            val args = Bundle()
            args.putParcelable("bundle", extras)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This view model is scoped to this fragment and built by the shared factory. It is created
     * lazily on the first getTagViewModel call.
     */
    private val viewModelDelegate: Lazy<DoubtTagViewModel> =
        viewModels<DoubtTagViewModel>(factoryProducer = { ViewModelProviderFactory.provideFactory() })

    /**
     * This instance is scoped to the hosting activity, so any fragment of that activity that asks
     * for this class gets the same view model and the same draft and similar-doubt data.
     */
    lateinit var similarDoubtViewModel: SimilarDoubtSharedViewModel

    /**
     * Set only when the arguments hold a parcelable under "bundle". If it is missing, the first
     * read in buildPostBody during init throws UninitializedPropertyAccessException.
     */
    lateinit var bundle: AddDoubtCategoryStartExtras

    /**
     * This is the chip currently shown in selected_chip_cg; its view tag holds the chosen
     * DoubtTag. It is null when nothing is selected, and onPostClick relies on that to refuse
     * posting.
     */
    private var selectedChip: Chip? = null

    /**
     * buildPostBody writes this during init, before any similar-doubt sheet can open, so
     * showSimilarDoubtSheet always passes the computed value.
     */
    private var doubtType = ""

    /**
     * buildTagPath clears and refills this list at post time. logPostAnalytics then reads it after
     * the post succeeds.
     */
    private val selectedTags = arrayListOf<DoubtTag>()
    /**
     * Stays empty until handleDraftDoubt receives a non-null id. onPostClick sends whatever value
     * it holds at that moment.
     */
    private var doubtId = ""
    private var similarDoubtCount = 0
    /**
     * Tracks whether a tag is chosen, so that handleDraftDoubt can turn the post button on if the
     * user picked a tag before the draft arrived.
     */
    private var tagSelected = false
    /**
     * Taken from the draft's searchResult. When it is true and similar doubts exist,
     * showSimilarDoubts opens the bottom sheet without a click.
     */
    private var showSuggestions = false
    /**
     * Gates the post button. Only handleDraftDoubt sets it to true, and nothing in this class sets
     * it back to false.
     */
    private var draftLoaded = false
    /**
     * The listeners are kept as fields so that chips rebuilt by deselectCurrentTag get the same
     * handler as the chips first built from results.
     */
    private val suggestedTagListener = View.OnClickListener {
        onSuggestedTagClick(it)
    }
    private val otherTagListener = View.OnClickListener {
        onOtherTagClick(it)
    }
    private val searchTagListener = View.OnClickListener {
        onSearchTagClick(it)
    }
    private val relatedTagListener = View.OnClickListener {
        onRelatedTagClick(it)
    }
    private val selectedChipListener = View.OnClickListener {
        onSelectedChipClick(it)
    }
    /**
     * Holds the search-debounce subscription, which is disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.doubt_tag_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * The touch listener goes on the root view before init, so any touch outside a consuming child
     * hides the keyboard.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachTouchListener(view)
        init()
    }

    private fun readBundleArgs() {
        arguments?.let { args ->
            args.getParcelable<AddDoubtCategoryStartExtras>("bundle")?.let {
                this.bundle = it
            }
        }
    }

    /**
     * The order matters. bundle must be read before postDoubt, because buildPostBody reads it. The
     * activity view model must exist before the observers and postDoubt use it. The button starts
     * disabled with no click listener.
     */
    private fun init() {
        readBundleArgs()
        initActivityViewModel()
        initViewModelObservers()
        initViews()
        postDoubt()
        fetchTags()
        updatePostButton(enabled = false)
    }

    private fun initActivityViewModel() {
        this.similarDoubtViewModel = ViewModelProvider(requireActivity()).get(SimilarDoubtSharedViewModel::class.java)
    }

    /**
     * Observers are bound to viewLifecycleOwner, so callbacks stop once the view is destroyed. A
     * new view receives the latest stored value again when it subscribes.
     */
    private fun initViewModelObservers() {
        getTagViewModel().getSuggestedTagsResult().observe(viewLifecycleOwner) { onSuggestedTagsResult(it) }
        getTagViewModel().getRelatedTagsResult().observe(viewLifecycleOwner) { onRelatedTagsResult(it) }
        getTagViewModel().getSearchTagsResult().observe(viewLifecycleOwner) { onSearchTagsResult(it) }
        getTagViewModel().getPostDoubtResult().observe(viewLifecycleOwner) { onPostResult(it) }
        similarDoubtViewModel.draftResult.observe(viewLifecycleOwner) { onSimilarDoubtsResult(it) }
    }

    private fun initViews() {
        this.setupToolbar()
        this.setupSearchView()
        this.setupSearchDebounce()
    }

    private fun onPostResult(requestResult: RequestResult<*>) {
        this.handlePostResult(requestResult)
    }

    private fun onRelatedTagsResult(requestResult: RequestResult<*>) {
        this.handleRelatedTags(requestResult)
    }

    private fun onSearchTagsResult(requestResult: RequestResult<*>) {
        this.handleSearchTags(requestResult)
    }

    private fun onSuggestedTagsResult(requestResult: RequestResult<*>) {
        this.handleSuggestedTags(requestResult)
    }

    /**
     * A null draft result is skipped, so the loading spinner keeps its current visibility.
     */
    private fun onSimilarDoubtsResult(requestResult: RequestResult<*>?) {
        requestResult?.let {
            this.handleSimilarDoubtResult(it)
        }
    }

    /**
     * This only creates a draft through the shared view model. The real post happens in
     * onPostClick, using the draft id that handleDraftDoubt stores.
     */
    private fun postDoubt() {
        similarDoubtViewModel.createDraftDoubt(this.buildPostBody())
    }

    /**
     * Only suggested and other tags load at start. Search tags load from the query, and related
     * tags load after a subject is picked.
     */
    private fun fetchTags() {
        getTagViewModel().fetchSuggestedTags()
    }

    private fun attachTouchListener(view: View) {
        view.setOnTouchListener { v, event ->
            this.hideKeyboardOnTouch(v, event)
        }
    }

    /**
     * Returns false so that the touch is not consumed and children still get normal handling.
     */
    private fun hideKeyboardOnTouch(view: View, event: MotionEvent?): Boolean {
        KeyboardUtils.hideKeyboard(requireActivity())
        return false
    }

    /**
     * Uses the nullable view, so nothing happens if there is no view yet. The title and back
     * button are looked up inside the toolbar.
     */
    private fun setupToolbar() {
        view?.findViewById<Toolbar>(R.id.toolbar_actionbar)?.let { view ->
            view.findViewById<TextView>(R.id.title_tv)?.text = getString(ResR.string.tell_us_about_your_doubt)
            view.findViewById<ImageView>(R.id.back_bt)?.setOnClickListener {
                this.onBackClick(it)
            }
        }
    }

    /**
     * The SearchView's inner text field and close button have no app ids, so they are found
     * through framework ids looked up by name. Setting isIconified to false keeps the field
     * expanded from the start.
     */
    private fun setupSearchView() {
        val searchId = requireView().findViewById<SearchView>(R.id.search_view)
            .context.resources.getIdentifier("android:id/search_src_text", null, null)
        val searchPlate = requireView().findViewById<SearchView>(R.id.search_view)
            .findViewById<EditText>(searchId)
        searchPlate.setTextColor(requireContext().resources.getColor(ResR.color.black))
        searchPlate.setHintTextColor(context!!.resources.getColor(ResR.color.grey))
        requireView().findViewById<SearchView>(R.id.search_view).setOnClickListener {
            this.onSearchViewClick(it)
        }
        requireView().findViewById<SearchView>(R.id.search_view).apply {
            queryHint = getString(ResR.string.search_for_subject_or_chap)
            val closeId = context.resources.getIdentifier("android:id/search_close_btn", null, null)
            val closeButton = findViewById<ImageView>(closeId)
            closeButton.setOnClickListener {
                this@DoubtTagFragment.onSearchCloseClick(it)
            }
            isIconified = false
        }
    }

    /**
     * A query reaches onSearchQueryChanged only after 300 ms pass with no further change. Results
     * are observed on the main thread because the handler changes views.
     */
    private fun setupSearchDebounce() {
        val searchQueryObservable =
            RxSearchObservable.fromView(requireView().findViewById<SearchView>(R.id.search_view))
        KotlinDisposableHelper.add(
                disposables,
                searchQueryObservable
                        .debounce(300L, TimeUnit.MILLISECONDS)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe {
                            this.onSearchQueryChanged(it)
                        }
        )
    }

    /**
     * This click listener is attached only when showSimilarDoubts finds at least one similar
     * doubt.
     */
    private fun setupSimilarDoubtsFind() {
        requireView().findViewById<ConstraintLayout>(R.id.similar_doubts_find_view).setOnClickListener {
            this.onSimilarFindClick(it)
        }
    }

    /**
     * Setting the listener here and clearing it in disablePostButton keeps clicks in step with the
     * enabled state that updatePostButton sets.
     */
    private fun setupPostButton() {
        requireView().findViewById<Button>(R.id.post_bt).setOnClickListener {
            this.onPostClick(it)
        }
    }

    private fun disablePostButton() {
        requireView().findViewById<Button>(R.id.post_bt).setOnClickListener(null)
    }

    /**
     * Queries of two or more characters start a search; "ab" calls searchTags("ab"). A
     * one-character or empty query only restores the default suggested and other groups.
     */
    private fun onSearchQueryChanged(query: String) {
        if (query.isNotEmpty()) {
            if (query.length > 1) {
                getTagViewModel().searchTags(query)
            } else {
                this.updateSearchVisibility()
            }
        } else {
            this.updateSearchVisibility()
        }
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Clicking the collapsed view expands it and resets the groups to match the current query.
     */
    private fun onSearchViewClick(view: View) {
        requireView().findViewById<SearchView>(R.id.search_view).isIconified = false
        this.updateSearchVisibility()
    }

    /**
     * The query is cleared without submitting, and the group visibility is then recomputed for the
     * empty query.
     */
    private fun onSearchCloseClick(view: View) {
        requireView().findViewById<SearchView>(R.id.search_view).setQuery("", false)
        this.updateSearchVisibility()
    }

    /**
     * deselectCurrentTag runs first, so the previous selection goes back to its source group
     * before selectTag replaces selectedChip. loadSubjectChapters must come after selectTag
     * because it reads selectedChip. The clicked chip is removed so it cannot be picked twice.
     */
    private fun onSuggestedTagClick(view: View) {
        this.deselectCurrentTag()
        val chipTag = view.tag as DoubtTag
        this.selectTag(chipTag)
        this.removeSuggestedTagChip(view as Chip)
        this.loadSubjectChapters()
        KeyboardUtils.hideKeyboard(requireActivity())
        this.updateSelectedTagLabel(true)
        this.setTagSelected(true)
        this.updatePostButton(enabled = true)
    }

    /**
     * Unlike a suggested tag, an "other" tag never fetches related chapters. The method hides
     * every group, which also shows the selected-chip group and hides the search view.
     */
    private fun onOtherTagClick(view: View) {
        this.deselectCurrentTag()
        val chipTag = view.tag as DoubtTag
        this.selectTag(chipTag)
        this.removeOtherTagChip(view as Chip)
        KeyboardUtils.hideKeyboard(requireActivity())
        this.updateSelectedTagLabel(true)
        this.hideAllTagGroups()
        this.setTagSelected(true)
        this.updatePostButton(enabled = true)
    }

    /**
     * Works like a suggested-tag click, but the search group and heading are hidden first.
     * setSelectedChipVisible(false) shows the selected chip and hides the search view.
     */
    private fun onSearchTagClick(view: View) {
        this.deselectCurrentTag()
        val chipTag = view.tag as DoubtTag
        this.selectTag(chipTag)
        requireView().findViewById<ChipGroup>(R.id.search_tag_cg).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.search_tag_heading_tv).visibility = View.GONE
        this.removeSearchTagChip(view as Chip)
        this.loadSubjectChapters()
        KeyboardUtils.hideKeyboard(requireActivity())
        this.updateSelectedTagLabel(true)
        this.setSelectedChipVisible(false)
        setTagSelected(true)
        this.updatePostButton(enabled = true)
    }

    /**
     * deselectCurrentTag does not clear selectedChip, so selectTag still sees the previous
     * subject. createSelectedChip then makes it the chapter's ancestor and labels the chip
     * "Subject > Chapter". The related chip itself stays in its group, which is hidden.
     */
    private fun onRelatedTagClick(view: View) {
        this.deselectCurrentTag()
        val chipTag = view.tag as DoubtTag
        this.selectTag(chipTag)
        requireView().findViewById<ChipGroup>(R.id.related_tag_cg).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.related_tag_heading_tv).visibility = View.GONE
        KeyboardUtils.hideKeyboard(requireActivity())
        this.updateSelectedTagLabel(true)
        this.setAddChapterTagVisible(false)
        this.setSelectedChipVisible(false)
        setTagSelected(true)
        this.updatePostButton(enabled = true)
    }

    /**
     * The clicked view is the selected chip. A "RELATED" chip is only dropped, because related
     * chips were never taken out of their group. Any other tagType gets a fresh chip back in its
     * source group first. In both cases the search view comes back and posting is disabled.
     */
    private fun onSelectedChipClick(view: View) {
        val chipTag = view.tag as DoubtTag
        requireView().findViewById<SearchView>(R.id.search_view).setQuery("", false)
        // The same steps of removing the chip, clearing selectedChip and resetting the groups
        // follow in both branches. Only the re-add through deselectCurrentTag differs.
        if (chipTag.tagType == "RELATED") {
            this.removeSelectedChip()
            this.selectedChip = null
            this.updateSearchVisibility()
        } else {
            this.deselectCurrentTag()
            this.removeSelectedChip()
            this.selectedChip = null
            this.updateSearchVisibility()
        }
        KeyboardUtils.hideKeyboard(requireActivity())
        this.updateSelectedTagLabel(false)
        this.setSelectedChipVisible(true)
        this.setAddChapterTagVisible(false)
        setTagSelected(false)
        updatePostButton(enabled = false)
    }

    private fun onSimilarFindClick(view: View) {
        this.showSimilarDoubtSheet()
    }

    /**
     * Loading and Error do nothing for the post, so the button stays as it was and the user can
     * tap again.
     */
    private fun handlePostResult(requestResult: RequestResult<*>) {
        when (requestResult) {
            is RequestResult.Loading -> this.onPostLoading()
            is RequestResult.Success -> this.onPostSuccess(requestResult)
            is RequestResult.Error -> this.onPostError()
        }
    }

    private fun handleRelatedTags(requestResult: RequestResult<*>) {
        when (requestResult) {
            is RequestResult.Loading -> this.onRelatedTagsLoading()
            is RequestResult.Success -> this.applyRelatedTags(requestResult)
            is RequestResult.Error -> this.onRelatedTagsError()
        }
    }

    /**
     * The data must be an ArrayList that mixes DoubtTagHeading and DoubtTags items; any other type
     * makes the cast throw. Only "RELATED" entries are used. If no RELATED DoubtTags item comes
     * back, the earlier chips stay unless the list is empty. Null data changes nothing.
     */
    private fun applyRelatedTags(successResult: RequestResult.Success<*>) {
        successResult.data?.let { data ->
            data as ArrayList<*>
            data.forEach { item ->
                if (item is DoubtTagHeading) {
                    if (item.type == "RELATED") {
                        requireView().findViewById<TextView>(R.id.related_tag_heading_tv).text = getString(item.title)
                    }
                } else if (item is DoubtTags) {
                    if (item.type == "RELATED") {
                        this.showRelatedTags(item.tags)
                    }
                }
            }
            this.showRelatedTagGroup()
            // An empty list clears the chips and hides the heading and the add-chapter hints. Both
            // branches keep the selected chip shown and the search view hidden.
            if (data.size == 0) {
                requireView().findViewById<ChipGroup>(R.id.related_tag_cg).removeAllViews()
                this.setSelectedChipVisible(false)
                this.setRelatedHeadingVisible(false)
                this.setAddChapterTagVisible(false)
            } else {
                this.setSelectedChipVisible(false)
                this.setRelatedHeadingVisible(true)
                this.setAddChapterTagVisible(true)
            }
        }
    }

    private fun handleSearchTags(requestResult: RequestResult<*>) {
        when (requestResult) {
            is RequestResult.Loading -> this.onSearchTagsLoading()
            is RequestResult.Success -> this.applySearchTags(requestResult)
            is RequestResult.Error -> this.onSearchTagsError()
        }
    }

    /**
     * Mirrors applyRelatedTags but keeps only "SEARCH" entries. There is no empty-list branch, so
     * the search group becomes visible even with no chips.
     */
    private fun applySearchTags(successResult: RequestResult.Success<*>) {
        successResult.data?.let { data ->
            data as ArrayList<*>
            data.forEach { item ->
                if (item is DoubtTagHeading) {
                    if (item.type == "SEARCH") {
                        requireView().findViewById<TextView>(R.id.search_tag_heading_tv).text = getString(item.title)
                    }
                } else if (item is DoubtTags) {
                    if (item.type == "SEARCH") {
                        this.showSearchTags(item.tags)
                    }
                }
            }
            this.showSearchTagGroup()
        }
    }

    /**
     * The spinner shows only while loading. An Error hides it and shows nothing else.
     */
    private fun handleSimilarDoubtResult(requestResult: RequestResult<*>) {
        requireView().findViewById<View>(R.id.loading_similar_doubt).visibility = when (requestResult) {
            is RequestResult.Loading -> View.VISIBLE
            else -> View.GONE
        }
        when (requestResult) {
            is RequestResult.Loading -> {}
            is RequestResult.Success -> this.handleDraftDoubt(requestResult)
            is RequestResult.Error -> Unit
        }
    }

    private fun onSuggestedTagsLoading() {
        // no-op
    }

    private fun onSuggestedTagsError() {
        // no-op
    }

    private fun onRelatedTagsLoading() {
        // no-op
    }

    private fun onRelatedTagsError() {
        // no-op
    }

    private fun onSearchTagsLoading() {
        // no-op
    }

    private fun onSearchTagsError() {
        // no-op
    }

    /**
     * The id and showSuggestions overwrite stored values only when they are non-null.
     * showSuggestions must be set before showSimilarDoubts, which reads it. After the draft lands,
     * the button is re-evaluated with tagSelected. If a tag was picked earlier, posting becomes
     * possible only now.
     */
    private fun handleDraftDoubt(successResult: RequestResult.Success<*>) {
        (successResult.data as DraftDoubtResponse).doubt.id?.let {
            this.setDoubtId(it)
        }
        (successResult.data as DraftDoubtResponse).searchResult?.showSuggestions?.let {
            this.setShowSuggestions(it)
        }
        similarDoubtViewModel.updateDoubtId(this.doubtId)
        // The similar list is written into the shared LiveData first and then read back for
        // display, so the sheet and this screen use the same list.
        similarDoubtViewModel.similarDoubts.value =
            (successResult.data as DraftDoubtResponse).searchResult?.doubtsAndQuestions as MutableList<Any>?
        this.showSimilarDoubts(similarDoubtViewModel.similarDoubts.value)
        draftLoaded = true
        this.updatePostButton(tagSelected)
    }

    private fun handleSuggestedTags(requestResult: RequestResult<*>) {
        when (requestResult) {
            is RequestResult.Loading -> this.onSuggestedTagsLoading()
            is RequestResult.Success -> this.applySuggestedTags(requestResult)
            is RequestResult.Error -> this.onSuggestedTagsError()
        }
    }

    /**
     * Headings and chips go to the suggested or other group depending on the entry type. The
     * groups are not cleared first, so a repeated success appends more chips.
     */
    private fun applySuggestedTags(successResult: RequestResult.Success<*>) {
        successResult.data?.let { data ->
            data as ArrayList<*>
            data.forEach { item ->
                if (item is DoubtTagHeading) {
                    if (item.type == "SUGGESTION") {
                        requireView().findViewById<TextView>(R.id.suggested_tag_heading_tv).text = getString(item.title)
                    } else if (item.type == "OTHER") {
                        requireView().findViewById<TextView>(R.id.other_tag_heading_tv).text = getString(item.title)
                    }
                }
                if (item is DoubtTags) {
                    if (item.type == "SUGGESTION") {
                        this.showSuggestedTags(item.tags)
                    } else if (item.type == "OTHER") {
                        this.showOtherTags(item.tags)
                    }
                }
            }
        }
    }

    private fun showSuggestedTags(tags: ArrayList<DoubtTag>?) {
        tags?.let {
            for (tag in it) {
                val chip = this.createTagChip(tag)
                requireView().findViewById<ChipGroup>(R.id.suggested_tags_cg).addView(chip)
                chip.setOnClickListener(suggestedTagListener)
            }
        }
    }

    private fun showOtherTags(tags: ArrayList<DoubtTag>?) {
        tags?.let {
            for (tag in it) {
                val chip = this.createTagChip(tag)
                requireView().findViewById<ChipGroup>(R.id.other_tag_cg).addView(chip)
                chip.setOnClickListener(otherTagListener)
            }
        }
    }

    /**
     * The group is cleared first, so each related fetch replaces the previous chips instead of
     * adding to them.
     */
    private fun showRelatedTags(tags: ArrayList<DoubtTag>?) {
        requireView().findViewById<ChipGroup>(R.id.related_tag_cg).removeAllViews()
        tags?.let {
            for (tag in it) {
                val chip = this.createTagChip(tag)
                requireView().findViewById<ChipGroup>(R.id.related_tag_cg).addView(chip)
                chip.setOnClickListener(relatedTagListener)
            }
        }
    }

    /**
     * Each new search result replaces the whole search group.
     */
    private fun showSearchTags(tags: ArrayList<DoubtTag>?) {
        requireView().findViewById<ChipGroup>(R.id.search_tag_cg).removeAllViews()
        tags?.let {
            for (tag in it) {
                val chip = this.createTagChip(tag)
                requireView().findViewById<ChipGroup>(R.id.search_tag_cg).addView(chip)
                chip.setOnClickListener(searchTagListener)
            }
        }
    }

    /**
     * The count is recorded even for an empty list; a null list leaves it and the text untouched.
     * With 3 items, "{number}" in the template becomes "3". With no items, the "no doubt found"
     * label is shown instead.
     */
    private fun showSimilarDoubts(doubtsAndQuestions: List<Any>?) {
        requireView().findViewById<LinearLayout>(R.id.loading_similar_doubt).visibility = View.GONE
        var text = getString(ResR.string.we_have_found_similar_doubts)
        doubtsAndQuestions?.let {
            this.setSimilarDoubtCount(doubtsAndQuestions.size)
            if (doubtsAndQuestions.isNotEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.similar_doubts_find_view).visibility = View.VISIBLE
                text = text.replace("{number}", doubtsAndQuestions.size.toString())
                this.setupSimilarDoubtsFind()
                if (getShowSuggestions()) {
                    this.showSimilarDoubtSheet()
                }
            } else {
                requireView().findViewById<TextView>(R.id.no_doubt_find).visibility = View.VISIBLE
            }
        }
        requireView().findViewById<TextView>(R.id.similarDoubtText).text = text
    }

    private fun onPostLoading() {
        // no-op
    }

    /**
     * Nothing happens unless data is non-null. Analytics are logged before finish, while the
     * fragment state is still readable. EventBus notifies other subscribers with "post_doubt"
     * before the activity closes.
     */
    private fun onPostSuccess(successResult: RequestResult.Success<*>) {
        successResult.data?.let {
            ToastUtils.showSuccessToast(requireContext(), getString(ResR.string.doubt_posted_success))
            this.logPostAnalytics()
            bundle.doubtGoalBundle?.let {
                MySharedPreferences.setDoubtGoalData(it)
            }
            EventBus.getDefault().post(DoubtRequest("post_doubt"))
            requireActivity().finish()
        }
    }

    private fun onPostError() {
        // no-op
    }

    /**
     * Mapping from the bundle: a non-empty entityId with no goal bundle gives "product" /
     * "Product", a goal bundle gives "goal" / "ZalteTia", and an empty entityId gives
     * "global" / "Global". The second value is stored in doubtType, which the similar-doubt sheet
     * receives later.
     */
    private fun buildPostBody(): PostDoubtBody {
        val entityType = if (bundle.entityId.isNotEmpty()) {
            if (bundle.doubtGoalBundle == null) "product" else "goal"
        } else {
            "global"
        }
        this.doubtType = if (bundle.entityId.isNotEmpty()) {
            if (bundle.doubtGoalBundle == null) "Product" else "ZalteTia"
        } else {
            "Global"
        }
        // Only the first similar-response entry supplies ocrInfo and imageConfig. A null or empty
        // list gives null for both.
        val response = bundle.similarDoubtResponse
        val hasResponse = (bundle.similarDoubtResponse?.size ?: 0) > 0
        val postDoubtDetails = PostDoubtDetails(
                "",
                bundle.doubtText,
                bundle.doubtAttachments,
                if (hasResponse) response?.get(0)?.ocrInfo else null,
                if (hasResponse) response?.get(0)?.imageConfig else null
        )
        // The nested doubt details are sent with empty strings.
        val doubtDetails = PostDoubtDoubtDetails("", "")
        val postDoubtDoubt = PostDoubtDoubt(doubtDetails)
        return PostDoubtBody(
                bundle.entityId,  // entityId
                bundle.subjectId,  // SubjectId
                entityType,  // Entity Type
                postDoubtDetails,  // Post Details
                postDoubtDoubt,
                null
        )
    }

    /**
     * The tag is changed in place. A name with '>' loses everything through two characters after
     * the first '>'; "Physics > Optics", with '>' at index 8, keeps the text from index 10 on,
     * "Optics".
     */
    private fun buildTagPath(tag: DoubtTag): ArrayList<DoubtTag> {
        tag.name?.let { name ->
            var name = name
            if (name.contains('>')) {
                name = name.substring(name.indexOf('>') + 2)
            }
            tag.name = name
        }
        // Order of entries: the selected tag, then its ancestor if present, then a copy built from
        // parentTag. The copy takes the parent's title, type and id, has no ancestor or parent
        // links, and has its count set to 0. The fragment-wide selectedTags list is cleared and
        // refilled with these tags, and that same list is returned.
        this.selectedTags.clear()
        this.selectedTags.add(tag)
        tag.ancestorTag?.let {
            this.selectedTags.add(it)
        }
        // The copy is always made, but it is added only when a parentTag exists. For example, a
        // chapter with both an ancestor and a parent gives a path of three entries.
        val secondTag = tag.copy()
        tag.parentTag?.let {
            secondTag.name = it.title
            secondTag.type = it.type
            secondTag.id = it.id
            secondTag.ancestorTag = null
            secondTag.parentTag = null
            secondTag.count = 0
            this.selectedTags.add(secondTag)
        }
        return selectedTags
    }

    /**
     * A selected chip with a null tag is treated the same as no selection. The post uses the draft
     * id as it stands at the time of the click.
     */
    private fun onPostClick(view: View) {
        val bundle = this.bundle
        val entityId = bundle.entityId
        val selectedTag = selectedChip?.tag

        if (selectedTag != null) {
            val tagPath = this.buildTagPath(selectedTag as DoubtTag)
            getTagViewModel().postDoubt(this.getDoubtId(), tagPath, this.bundle.doubtGoalBundle)
        } else {
            ToastUtils.showErrorToast(requireContext(), "Please select a tag to post your doubt")
        }
    }

    /**
     * The loop visits each index from 0 to size once. With 3 tags it reads indexes 0, 1 and 2,
     * then stops when index reaches 3. If several entries have type "subject" in any letter case,
     * the last one sets the subject.
     */
    private fun logPostAnalytics() {
        val doubtsAttributes = DoubtsAttributes()
        var index = 0
        val size = selectedTags.size - 1
        if (size >= 0) {
            while (true) {
                val index1 = index++
                if (selectedTags[index1].type.equals("subject", true)) {
                    doubtsAttributes.setSubject(selectedTags[index1].name.toString())
                }
                if (index > size) {
                    break
                }
            }
        }
        doubtsAttributes.setDoubtID(this.doubtId)
        // The type here is only "Global" or "ZalteTia". A product entity is reported as "Global",
        // unlike doubtType.
        doubtsAttributes.setType("Global")
        if (bundle.doubtGoalBundle != null) {
            doubtsAttributes.setType("ZalteTia")
        }
        doubtsAttributes.setSimilarDoubtCount(similarDoubtCount)
        // hasImage is set only when there are attachments; otherwise the attribute's own default
        // stays.
        if (bundle.doubtAttachments.size > 0) {
            doubtsAttributes.setHasImage(true)
        }
        Analytics.trackEvent(DoubtPostedEvent(doubtsAttributes), context)
    }

    /**
     * Requires selectedChip to be non-null, so it must run after selectTag. Only a type exactly
     * equal to "subject" with a non-null id starts the related fetch.
     */
    private fun loadSubjectChapters() {
        val tag = selectedChip!!.tag as DoubtTag
        if (tag.type == "subject") {
            tag.id?.let {
                getTagViewModel().fetchRelatedTags(it)
            }
        }
    }

    /**
     * A query of two or more characters shows the search group. A one-character or empty query
     * shows the suggested and other groups and hides the search group. The related group is hidden
     * in every case.
     */
    private fun updateSearchVisibility() {
        if (!requireView().findViewById<SearchView>(R.id.search_view).query.isNullOrEmpty()) {
            if (!requireView().findViewById<SearchView>(R.id.search_view).query.isNullOrEmpty()
                    && requireView().findViewById<SearchView>(R.id.search_view).query.length > 1) {
                requireView().findViewById<ChipGroup>(R.id.search_tag_cg).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.search_tag_heading_tv).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ChipGroup>(R.id.suggested_tags_cg).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.suggested_tag_heading_tv).visibility = View.VISIBLE
                requireView().findViewById<ChipGroup>(R.id.other_tag_cg).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.other_tag_heading_tv).visibility = View.VISIBLE
                requireView().findViewById<ChipGroup>(R.id.search_tag_cg).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.search_tag_heading_tv).visibility = View.GONE
            }
        } else {
            requireView().findViewById<ChipGroup>(R.id.suggested_tags_cg).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.suggested_tag_heading_tv).visibility = View.VISIBLE
            requireView().findViewById<ChipGroup>(R.id.other_tag_cg).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.other_tag_heading_tv).visibility = View.VISIBLE
            requireView().findViewById<ChipGroup>(R.id.search_tag_cg).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.search_tag_heading_tv).visibility = View.GONE
        }
        requireView().findViewById<ChipGroup>(R.id.related_tag_cg).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.related_tag_heading_tv).visibility = View.GONE
    }

    /**
     * Builds a fresh chip from the current selection and returns it to the group matching its
     * tagType. "RELATED" or any unmatched tagType gets nothing back. selectedChip is neither
     * cleared nor removed here; the caller does that.
     */
    private fun deselectCurrentTag() {
        this.selectedChip?.let {
            val chipTag = it.tag as DoubtTag
            val newChip = this.createTagChip(chipTag)
            when {
                chipTag.tagType == "OTHER" -> {
                    requireView().findViewById<ChipGroup>(R.id.other_tag_cg).addView(newChip)
                    newChip.setOnClickListener(otherTagListener)
                }
                chipTag.tagType == "SUGGESTION" -> {
                    requireView().findViewById<ChipGroup>(R.id.suggested_tags_cg).addView(newChip)
                    newChip.setOnClickListener(suggestedTagListener)
                }
                chipTag.tagType == "SEARCH" -> {
                    requireView().findViewById<ChipGroup>(R.id.search_tag_cg).addView(newChip)
                    newChip.setOnClickListener(searchTagListener)
                }
            }
        }
    }

    /**
     * Removes the previous selected chip before adding the new one, so this path leaves at most
     * one chip in the selected group.
     */
    private fun selectTag(chipTag: DoubtTag) {
        if (selectedChip != null) {
            requireView().findViewById<ChipGroup>(R.id.selected_chip_cg).removeView(selectedChip)
        }
        val chip = this.createSelectedChip(chipTag)
        requireView().findViewById<ChipGroup>(R.id.selected_chip_cg).addView(chip)
        chip.setOnClickListener(selectedChipListener)
        selectedChip = chip
    }

    private fun removeSuggestedTagChip(chip: Chip) {
        requireView().findViewById<ChipGroup>(R.id.suggested_tags_cg).removeView(chip)
    }

    private fun removeOtherTagChip(chip: Chip) {
        requireView().findViewById<ChipGroup>(R.id.other_tag_cg).removeView(chip)
    }

    private fun removeSearchTagChip(chip: Chip) {
        requireView().findViewById<ChipGroup>(R.id.search_tag_cg).removeView(chip)
    }

    private fun removeSelectedChip() {
        requireView().findViewById<ChipGroup>(R.id.selected_chip_cg).removeView(selectedChip)
    }

    /**
     * Every chip carries its DoubtTag as the view tag, and each click handler casts it back from
     * there.
     */
    private fun createTagChip(tag: DoubtTag): Chip {
        val chip = layoutInflater.inflate(R.layout.doubt_tag_chip, null) as Chip
        chip.text = tag.name
        chip.tag = tag
        return chip
    }

    /**
     * For a chapter picked while another tag is selected, that tag becomes its ancestor. For a
     * chapter picked with nothing selected, the parent's id, title and type are copied into an
     * existing ancestor; if there is no ancestor, nothing is copied. The "Ancestor > Name" label
     * appears only when both an ancestor and a prior selection exist.
     */
    private fun createSelectedChip(tag: DoubtTag): Chip {
        if (tag.type == "chapter" && selectedChip?.tag != null) {
            tag.ancestorTag = selectedChip?.tag as DoubtTag
        } else if (tag.type == "chapter" && selectedChip?.tag == null) {
            tag.ancestorTag?.id = tag.parentTag?.id
            tag.ancestorTag?.name = tag.parentTag?.title
            tag.ancestorTag?.type = tag.parentTag?.type
        }
        val chip = layoutInflater.inflate(R.layout.doubt_tag_selected_chip, null) as Chip
        if (tag.ancestorTag != null && selectedChip?.tag != null) {
            chip.text = "${tag.ancestorTag?.name} > ${tag.name}"
        } else {
            chip.text = tag.name
        }
        chip.tag = tag
        return chip
    }

    private fun updateSelectedTagLabel(selected: Boolean) {
        if (selected) {
            requireView().findViewById<TextView>(R.id.selected_tag_tv).text = getString(ResR.string.selected_tags)
        } else {
            requireView().findViewById<TextView>(R.id.selected_tag_tv).text = getString(ResR.string.select_relevant_tags)
        }
    }

    /**
     * Shows only the search group and hides the other three, so the groups never appear together.
     */
    private fun showSearchTagGroup() {
        requireView().findViewById<ChipGroup>(R.id.suggested_tags_cg).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.suggested_tag_heading_tv).visibility = View.GONE
        requireView().findViewById<ChipGroup>(R.id.other_tag_cg).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.other_tag_heading_tv).visibility = View.GONE
        requireView().findViewById<ChipGroup>(R.id.search_tag_cg).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.search_tag_heading_tv).visibility = View.VISIBLE
        requireView().findViewById<ChipGroup>(R.id.related_tag_cg).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.related_tag_heading_tv).visibility = View.GONE
    }

    private fun showRelatedTagGroup() {
        requireView().findViewById<ChipGroup>(R.id.suggested_tags_cg).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.suggested_tag_heading_tv).visibility = View.GONE
        requireView().findViewById<ChipGroup>(R.id.other_tag_cg).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.other_tag_heading_tv).visibility = View.GONE
        requireView().findViewById<ChipGroup>(R.id.search_tag_cg).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.search_tag_heading_tv).visibility = View.GONE
        requireView().findViewById<ChipGroup>(R.id.related_tag_cg).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.related_tag_heading_tv).visibility = View.VISIBLE
    }

    /**
     * Besides hiding every group, it shows the selected-chip group, hides the search view and
     * hides the add-chapter hints.
     */
    private fun hideAllTagGroups() {
        requireView().findViewById<ChipGroup>(R.id.suggested_tags_cg).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.suggested_tag_heading_tv).visibility = View.GONE
        requireView().findViewById<ChipGroup>(R.id.other_tag_cg).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.other_tag_heading_tv).visibility = View.GONE
        requireView().findViewById<ChipGroup>(R.id.search_tag_cg).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.search_tag_heading_tv).visibility = View.GONE
        requireView().findViewById<ChipGroup>(R.id.related_tag_cg).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.related_tag_heading_tv).visibility = View.GONE
        this.setSelectedChipVisible(false)
        this.setAddChapterTagVisible(false)
    }

    /**
     * Both a true argument and draftLoaded are needed. For example, if a tag is picked before the
     * draft arrives, the button stays dimmed at 0.5 alpha with no listener until handleDraftDoubt
     * calls this again.
     */
    private fun updatePostButton(enabled: Boolean) {
        if (enabled && draftLoaded) {
            requireView().findViewById<Button>(R.id.post_bt).isEnabled = true
            requireView().findViewById<Button>(R.id.post_bt).alpha = 1.0f
            this.setupPostButton()
        } else {
            requireView().findViewById<Button>(R.id.post_bt).isEnabled = false
            requireView().findViewById<Button>(R.id.post_bt).alpha = 0.5f
            this.disablePostButton()
        }
    }

    /**
     * The counts are logged before reset() is called on the shared view model. The sheet is added
     * as a child fragment and receives doubtType.
     */
    private fun showSimilarDoubtSheet() {
        this.logSimilarDoubtView()
        similarDoubtViewModel.reset()
        similarDoubtViewModel.setCurrentFragment(null, "")
        SimilarDoubtBottomSheet.newInstance(this.doubtType).show(childFragmentManager, "SimilarDoubtBottomSheetFragment")
    }

    /**
     * The total count comes from this fragment; the solved-doubt and question counts come from the
     * shared view model.
     */
    private fun logSimilarDoubtView() {
        val similarQuestionAttributes = SimilarQuestionAttributes()
        similarQuestionAttributes.totalSimilarCounts = similarDoubtCount.toString()
        similarQuestionAttributes.solvedDoubtCounts = similarDoubtViewModel.getDoubtCount().toString()
        similarQuestionAttributes.similarQuestionCount = similarDoubtViewModel.getQuestionCount().toString()
        similarQuestionAttributes.type = "Global"
        if (bundle.doubtGoalBundle != null) {
            similarQuestionAttributes.type = "ZalteTia"
        }
        Analytics.trackEvent(CategoryViewAnalyticsEvent(similarQuestionAttributes), context)
    }

    /**
     * true hides the selected-chip group and shows the search view; false does the reverse, so
     * only one of the two is on screen.
     */
    private fun setSelectedChipVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<ChipGroup>(R.id.selected_chip_cg).visibility = View.GONE
            requireView().findViewById<SearchView>(R.id.search_view).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ChipGroup>(R.id.selected_chip_cg).visibility = View.VISIBLE
            requireView().findViewById<SearchView>(R.id.search_view).visibility = View.GONE
        }
    }

    /**
     * The prefix and suffix hint texts are always shown or hidden together.
     */
    private fun setAddChapterTagVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<TextView>(R.id.add_chapter_tag_prefix_tv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.add_chapter_tag_suffix_tv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.add_chapter_tag_suffix_tv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.add_chapter_tag_prefix_tv).visibility = View.GONE
        }
    }

    private fun setRelatedHeadingVisible(visible: Boolean) {
        requireView().findViewById<TextView>(R.id.related_tag_heading_tv).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Returns the fragment's own list, so callers see later changes made by buildTagPath.
     */
    fun getSelectedTags(): ArrayList<DoubtTag> {
        return this.selectedTags
    }

    fun getDoubtId(): String {
        return this.doubtId
    }

    private fun getTagViewModel(): DoubtTagViewModel {
        return viewModelDelegate.value
    }

    fun getShowSuggestions(): Boolean {
        return this.showSuggestions
    }

    fun setDoubtId(doubtId: String) {
        this.doubtId = doubtId
    }

    fun setTagSelected(tagSelected: Boolean) {
        this.tagSelected = tagSelected
    }

    fun setShowSuggestions(showSuggestions: Boolean) {
        this.showSuggestions = showSuggestions
    }

    fun setSimilarDoubtCount(similarDoubtCount: Int) {
        this.similarDoubtCount = similarDoubtCount
    }
}
