/*
 * Shows the user's saved content in two stacked lists, each with its own VaultAdapter and fed by
 * VaultViewModel's topItems and bottomItems LiveData. onViewCreated creates the view model,
 * subscribes to it, builds both lists and shows a shimmer placeholder with the content hidden. The
 * arrival of the bottom list reveals the content and ends the shimmer. onResume asks the view
 * model to reload, passing the current connectivity. Between onStart and onStop the fragment
 * listens on greenrobot EventBus: item clicks open the matching saved-content screen, search
 * clicks open search, and close or removal events reload the page.
 */
package app.vault

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.payment.CustomScreenVisitAttributes
import app.events2.EventFailure
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.android.downloads.DownloadCourseActivity
import com.dornerio.tbapp.android.navdrawer.vault.search.UserLibrarySearchActivity
import com.dornerio.tbapp.android.navdrawer.vault.videos.CyroLiaActivity
import com.dornerio.tbapp.android.savedArticles.SavedArticlesActivity
import com.dornerio.tbapp.android.vault.reported_questions.ReportedQuestionsActivity
import com.dornerio.tbapp.android.vault.saved_tests.SavedTestsActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.ca_module.SavedNewsActivity
import com.dornerio.tbapp.databinding.FragmentVaultBinding
import com.dornerio.tbapp.models.events.EventLessonExplore
import com.dornerio.tbapp.models.events.vault.EventSavedSavedItem
import com.dornerio.tbapp.models.events.vault.EventVaultItem
import com.dornerio.tbapp.models.savedItems.vault.ItemType
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.saved_module.saved_notes.savedLessons.SavedLessonsActivity
import com.dornerio.tbapp.saved_module.saved_notes.savedNotes.activity.SavedNotesActivity
import com.dornerio.tbapp.saved_module.saved_notes.norraRio.NorraRioActivity
import unnamed.AppHolder
import app.savednotes.SpacingItemDecoration

class VaultFragment : BaseFragment() {

    /**
     * Set in onCreateView and read by every view method after it.
     */
    lateinit var binding: FragmentVaultBinding
    /**
     * Backs the upper list, which receives topItems.
     */
    private lateinit var mAdapter: VaultAdapter
    /**
     * Backs the lower list, which receives bottomItems and controls the loading state.
     */
    private lateinit var mBottomAdapter: VaultAdapter


    /**
     * Created in onViewCreated. Every use is a safe call, so calls made before that do nothing.
     */
    private var viewModel: VaultViewModel? = null

    companion object {

        private val TAG = VaultFragment::class.java.name

        fun create(): VaultFragment {
            return VaultFragment()
        }
    }

    /**
     * ListAdapter diffs the new list against the current one before updating rows.
     */
    private fun submitTopList(list: List<Any>) {
        mAdapter.submitList(list)
    }

    /**
     * Only the bottom list reveals the content. A top list that arrives first stays hidden under
     * the shimmer until the bottom list arrives.
     */
    private fun submitBottomList(list: List<Any>) {
        mBottomAdapter.submitList(list)
        binding.contentLayout.visibility = View.VISIBLE
        setShimmerVisible(false)
    }

    /**
     * Sends a custom visit with "SavedGlobal" as both category and action. It runs once per view
     * creation, while onStart and onResume also send their own "Saved" screen events.
     */
    private fun trackScreenView() {
        val event = CustomScreenVisitAttributes().apply {
            setCategory("SavedGlobal")
            setAction("SavedGlobal")
        }
        Analytics.trackEvent(
            CustomScreenVisitEvent(event),
            context
        )
    }

    /**
     * Scoping to this fragment lets the same view model survive configuration changes and
     * recreation of the view. The factory receives the application holder and resources.
     */
    private fun initViewModel() {
        viewModel = ViewModelProviders.of(
            this, VaultViewModelFactory(
                AppHolder.getInstance(),
                resources
            )
        ).get(VaultViewModel::class.java)
    }

    /**
     * Observing with viewLifecycleOwner drops these observers when the view is destroyed, so
     * recreating the view does not stack duplicates. This runs before the adapters exist, which
     * works because LiveData delivers values only once the view lifecycle is started, after
     * onViewCreated returns.
     */
    private fun initViewModelObservers() {
        viewModel?.topItems?.observe(viewLifecycleOwner) { submitTopList(it) }
        viewModel?.bottomItems?.observe(viewLifecycleOwner) { submitBottomList(it) }
    }

    private fun retry() = refreshData()

    /**
     * Connectivity is checked at call time, so each reload reflects the current network state.
     */
    private fun refreshData() {
        viewModel?.loadVaultPage(NetworkUtils.isOnline(context))
    }

    /**
     * GONE removes the placeholder from layout, and stopShimmer halts its animation while hidden.
     */
    private fun setShimmerVisible(visible: Boolean) {
        if (visible) {
            binding.shimmerLayout.apply {
                visibility = View.VISIBLE
                startShimmer()
            }
        } else {
            binding.shimmerLayout.apply {
                visibility = View.GONE
                stopShimmer()
            }
        }
    }

    /**
     * Both adapters share childFragmentManager for the dialogs or fragments their holders show.
     */
    private fun setupRecyclerViews() {
        mAdapter = VaultAdapter(childFragmentManager,requireActivity())
        mBottomAdapter = VaultAdapter(childFragmentManager,requireActivity())
        // Creating Layout Manager for RV
        val layoutManagerTop = SmoothScrollLayoutManager(activity)
        // A LayoutManager can be attached to only one RecyclerView, so each list gets its own
        // instance.
        layoutManagerTop.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.apply {
            addItemDecoration(SpacingItemDecoration(requireContext()))
            layoutManager = layoutManagerTop
            adapter = mAdapter
            // Turning off the item animator stops rows from flashing when a fresh list is
            // submitted on every resume.
            itemAnimator = null
        }

        binding.bottomRecyclerView.apply {
            addItemDecoration(SpacingItemDecoration(requireContext()))
            layoutManager = SmoothScrollLayoutManager(activity)
            adapter = mBottomAdapter
            itemAnimator = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the fragment take part in the host's options menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_vault, container, false)
        return binding.root
    }

    /**
     * EventBus finds handlers by method name: onEvent runs on the posting thread,
     * onEventMainThread on the main thread. Failures are logged and recorded in Crashlytics as
     * non-fatal exceptions.
     */
    fun onEvent(_event: EventFailure) {
        Log.e(TAG, "onEvent: EventBus exception - ${_event.error}")
        FirebaseCrashlytics.getInstance().recordException(_event.error)
    }

    /**
     * Maps the clicked item's type to the screen that lists it. The activity is copied to a local
     * because the fragment may be detached, in which case nothing happens. Saved questions, tests,
     * blog articles and reported questions also log a click event.
     */
    fun onEventMainThread(event: EventVaultItem.OnClick) {

        val activity = activity
        if (activity != null) {

            val data = event.data
            val itemType = data.itemType

            when (itemType) {
                ItemType.SAVED_VIDEOS -> {
                    val intent = Intent(activity, CyroLiaActivity::class.java)
                    activity.startActivity(intent)
                }
                ItemType.DOWNLOADED_VIDEOS -> {
                    val intent = Intent(activity, DownloadCourseActivity::class.java)
                    activity.startActivity(intent)
                }
                ItemType.SAVED_LESSONS -> {
                    val intent = Intent(activity, SavedLessonsActivity::class.java)
                    activity.startActivity(intent)
                }
                ItemType.SAVED_QUESTIONS -> {
                    Analytics.trackEvent(
                        ClickActionEvent("Saved", "", "Saved Questions", ""),
                        activity
                    )
                    val intent = Intent(activity, NorraRioActivity::class.java)
                    activity.startActivity(intent)
                }
                ItemType.SAVED_NOTES -> {
                    val intent = Intent(activity, SavedNotesActivity::class.java)
                    activity.startActivity(intent)
                }
                ItemType.TESTS -> {
                    Analytics.trackEvent(
                        ClickActionEvent("Saved", "", "Saved Tests", ""),
                        activity
                    )
                    val intent = Intent(activity, SavedTestsActivity::class.java)
                    activity.startActivity(intent)
                }
                ItemType.BLOG_ARTICLES -> {
                    Analytics.trackEvent(
                        ClickActionEvent("Saved", "", "Saved Articles", ""),
                        activity
                    )
                    val intent = Intent(activity, SavedArticlesActivity::class.java)
                    activity.startActivity(intent)
                }
                ItemType.SAVED_NEWS -> {
                    val intent = Intent(activity, SavedNewsActivity::class.java)
                    activity.startActivity(intent)
                }
                ItemType.REPORTED_QUESTIONS -> {
                    Analytics.trackEvent(
                        ClickActionEvent("Saved", "", "Reported Questions", ""),
                        activity
                    )
                    val intent = Intent(activity, ReportedQuestionsActivity::class.java)
                    activity.startActivity(intent)
                }
                else -> {}
            }
            // Runs after the when for every type, including the else case where no screen was
            // started.
            activity.overridePendingTransition(
                com.dornerio.tbapp.resource_module.R.anim.slide_in_right,
                com.dornerio.tbapp.resource_module.R.anim.slide_out_left
            )
        }

    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(ScreenEvent("Saved"),requireContext())
        // Reloading on every resume means content removed on a detail screen is gone when the user
        // returns.
        refreshData()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so events are handled only while the
        // fragment is started, and it is never registered twice.
        de.greenrobot.event.EventBus.getDefault().register(this)
        val screenEvent = ScreenEvent("Saved", "", false)
        Analytics.trackScreen(screenEvent, activity)
    }

    override fun onStop() {
        de.greenrobot.event.EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * The content is hidden and the shimmer shown until submitBottomList runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initViewModelObservers()
        setupRecyclerViews()
        // Set default
        binding.contentLayout.visibility = View.GONE
        setShimmerVisible(true)

        trackScreenView()
    }

    fun onEventMainThread(event: EventVaultItem.OnSearchBarClick) {
        // A detached fragment has no context, so the click is ignored.
        context?.let {
            UserLibrarySearchActivity.start(it)
            activity?.overridePendingTransition(
                com.dornerio.tbapp.resource_module.R.anim.fade_in,
                com.dornerio.tbapp.resource_module.R.anim.fade_out
            )
        }
    }

    fun onEventMainThread(event: EventLessonExplore.OnClose) {
        // Closing a lesson may have changed saved content, so the page reloads.
        retry()
    }

    /**
     * Always reloads first. The toast depends on exact, case-sensitive type strings ("Lesson",
     * "savedQuestion", "blogPost", "Video"); any other type reloads silently.
     */
    fun onEventMainThread(event: EventSavedSavedItem.OnBackPageRefresh) {
        retry()
        when (event.type) {
            "Lesson" -> Toast.makeText(
                context,
                getString(com.dornerio.tbapp.resource_module.R.string.you_removed_saved_lesson),
                Toast.LENGTH_SHORT
            ).show()
            "savedQuestion" -> Toast.makeText(
                context,
                getString(com.dornerio.tbapp.resource_module.R.string.you_removed_saved_question),
                Toast.LENGTH_SHORT
            ).show()
            "blogPost" -> Toast.makeText(
                context,
                getString(com.dornerio.tbapp.resource_module.R.string.article_removed),
                Toast.LENGTH_SHORT
            ).show()
            "Video" -> Toast.makeText(
                context,
                getString(com.dornerio.tbapp.resource_module.R.string.you_removed_saved_video),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
