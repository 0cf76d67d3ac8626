/*
 * Shows a presenter-driven list of referral entries in a RecyclerView and switches the screen
 * between a loading spinner and the list. onViewCreated runs init(), which wires the list, the
 * swipe-refresh container, the retry buttons and a persisted map of reminded sids. It then asks
 * the presenter to load data, and the presenter answers through showItems, appendItems, setLoading
 * and showConversion. The items list and remindedMap are shared between these callbacks and the
 * adapter. setPresenter must be called before the view is created, because presenter is lateinit
 * and is read in onViewCreated.
 */
package referral

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.startup.InviteReminderStore
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.android.savedArticlesFilter.SavedArticlesFilterActivity
import com.dornerio.tbapp.models.referral.Conversion
import com.dornerio.tbapp.ui.R

/**
 * Acts as the ReferralView the presenter drives, and as the row listener handed to
 * ReferralAdapter.
 */
class ReferralFragment : androidx.fragment.app.Fragment(), ReferralView, android.view.View.OnClickListener,
        ReferralAdapter.ReferralListener {

    /**
     * Built once in setupRecyclerView over the same items instance, so updating items and calling
     * notifyDataSetChanged is enough to refresh rows.
     */
    private lateinit var adapter: ReferralAdapter
    /**
     * The field is never reassigned, only cleared and refilled, so the adapter's reference stays
     * valid; rows are typed Any and only Conversion rows get special handling.
     */
    private val items = java.util.ArrayList<Any>()
    private lateinit var presenter: ReferralCallbacks
    /**
     * Maps a conversion sid to its reminded flag; it stays null until setupSharedPrefs runs, so
     * every use goes through a safe call.
     */
    private var remindedMap: java.util.HashMap<String, Boolean>? = null

    /**
     * Assigned only in setupSharedPrefs; showItems and showConversion use it unguarded, so they
     * must not run before init().
     */
    lateinit var referralSharedPrefs: InviteReminderStore

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?,
                              savedInstanceState: android.os.Bundle?): android.view.View?
            = inflater.inflate(com.dornerio.tbapp.R.layout.fragment_earnings, container, false)

    /**
     * Runs from onViewCreated because the setup helpers dereference view with !!, which would
     * throw before the view exists.
     */
    private fun init() {
        setupRecyclerView()
        setupSwipeRefresh()
        setupRetryListeners()
        setupSharedPrefs()
    }

    /**
     * Both empty-state containers contain a view with the same retry id, so each lookup is scoped
     * to its container first.
     */
    private fun setupRetryListeners() {
        view?.findViewById<android.view.View>(R.id.empty_state_no_network_container)?.findViewById<android.widget.TextView>(com.dornerio.tbapp.R.id.retry)?.setOnClickListener(this)

        view?.findViewById<android.view.View>(R.id.empty_state_error_container)?.findViewById<android.widget.TextView>(com.dornerio.tbapp.R.id.retry)?.setOnClickListener(this)
    }

    private fun setupRecyclerView() {
        // requireActivity() throws if the fragment is not attached.
        adapter = ReferralAdapter(requireActivity(), items, this)
        view?.findViewById<androidx.recyclerview.widget.RecyclerView>(com.dornerio.tbapp.R.id.referralsRV)!!.layoutManager = androidx
                .recyclerview.widget.LinearLayoutManager(context)
        view?.findViewById<androidx.recyclerview.widget.RecyclerView>(com.dornerio.tbapp.R.id.referralsRV)!!.adapter = adapter
    }

    private fun setupSharedPrefs() {
        // activity!! throws if the fragment is detached when this runs.
        referralSharedPrefs = InviteReminderStore(activity!!)
        remindedMap = referralSharedPrefs.getRemindMap()
    }

    /**
     * The layout is disabled at the end, so the pull gesture does not trigger the reload listener
     * until something re-enables it.
     */
    private fun setupSwipeRefresh() {
        view?.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(com.dornerio.tbapp.R.id.pull_to_refresh_container)!!
                .setColorSchemeResources(com.dornerio.tbapp.analytics.R.color.testbook_blue,
                        com.dornerio.tbapp.resource_module.R.color.swipe_refresh_color_1,
                        com.dornerio.tbapp.resource_module.R.color.swipe_refresh_color_2)
        view?.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(com.dornerio.tbapp.R.id.pull_to_refresh_container)!!
                .setOnRefreshListener { presenter.loadData() }
        view?.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(com.dornerio.tbapp.R.id.pull_to_refresh_container)!!
                .isEnabled = false
    }

    companion object {
        fun create(): ReferralFragment = ReferralFragment()
    }

    override fun setPresenter(presenter: ReferralCallbacks) {
        this.presenter = presenter
    }

    /**
     * Merges stored reminder flags into the incoming conversions before display. For example, with
     * a stored map {a:true, b:true}, conversion a with stage "SUCCESS" matches case-insensitively
     * and is dropped from the map. Conversion b with stage "pending" gets reminded=true, and a
     * conversion c with no entry keeps its received value. The pruned map {b:true} is then saved.
     */
    override fun showItems(items: java.util.ArrayList<Any>) {
        items.forEach {
            if (it is Conversion) {
                if (it.stage.equals("success", true)) {
                    remindedMap?.remove(it.sid)
                } else {
                    val isReminded = remindedMap?.get(it.sid)
                    // Only an existing entry overwrites the flag, so an unknown sid never clears a
                    // reminder that came with the data.
                    if (null != isReminded) {
                        it.reminded = isReminded
                    }
                }
            }
        }
        referralSharedPrefs.saveRemindMap(remindedMap)
        // The parameter shadows the field, so this.items is needed to reach the adapter's list.
        this.items.clear()
        this.items.addAll(items)
        adapter.notifyDataSetChanged()
        showContent()
    }

    /**
     * Replaces the whole list rather than adding to it, and skips the reminder merge that
     * showItems applies.
     */
    override fun appendItems(items: java.util.ArrayList<Any>) {
        this.items.clear()
        this.items.addAll(items)
        adapter.notifyDataSetChanged()
        showContent()
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    /**
     * The isAdded check stops adapter and storage updates once the fragment has left its activity;
     * the flag is saved immediately so a later showItems restores it.
     */
    override fun showConversion(conversion: Conversion) {
        if(isAdded) {
            conversion.reminded = true
            remindedMap?.put(conversion.sid,true)
            referralSharedPrefs.saveRemindMap(remindedMap)
            adapter.notifyDataSetChanged()
        }
    }

    override fun showNewConversion(conversion: Conversion) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(view: View?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_saved_articles, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its work when the fragment is destroyed.
        presenter.stop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Only the filter item starts an activity; the superclass result is returned for every
        // item.
        if (item.itemId == R.id.action_filter) {
            val intent = Intent(activity, SavedArticlesFilterActivity::class.java)
            startActivityForResult(intent, SavedArticlesFilterActivity.getRequestCode())
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        Analytics.trackScreen(ScreenEvent("ReferralInvited"), activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        presenter.loadData()
    }

    /**
     * Hides the progress and both error states, then shows the list and ends any refresh spinner;
     * view!! throws if called without a view.
     */
    fun showContent() {
        view?.findViewById<android.view.View>(R.id.progress_bar)?.visibility = android.view.View.GONE
        view?.findViewById<android.view.View>(R.id.empty_state_error_container)?.visibility = android.view.View.GONE
        view?.findViewById<android.view.View>(R.id.empty_state_no_network_container)?.visibility = android.view.View.GONE

        view?.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(com.dornerio.tbapp.R.id.pull_to_refresh_container)!!.visibility = android.view.View.VISIBLE
        view?.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(com.dornerio.tbapp.R.id.pull_to_refresh_container)!!.isRefreshing = false
    }

    /**
     * Both branches hide the error containers; they differ only in whether the spinner or the list
     * container is visible.
     */
    override fun setLoading(loading: Boolean) {
        when {
            loading -> {
                view?.findViewById<android.view.View>(R.id.progress_bar)?.visibility = android.view.View.VISIBLE
                view?.findViewById<android.view.View>(R.id.empty_state_error_container)?.visibility = android.view
                        .View.GONE
                view?.findViewById<android.view.View>(R.id.empty_state_no_network_container)?.visibility = android.view
                        .View.GONE

                view?.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(com.dornerio.tbapp.R.id.pull_to_refresh_container)!!
                        .visibility = android.view.View.GONE
            }

            else -> {
                view?.findViewById<android.view.View>(R.id.progress_bar)?.visibility = android.view.View.GONE
                view?.findViewById<android.view.View>(R.id.empty_state_error_container)?.visibility = android.view
                        .View.GONE
                view?.findViewById<android.view.View>(R.id.empty_state_no_network_container)?.visibility = android.view
                        .View.GONE

                view?.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(com.dornerio.tbapp.R.id.pull_to_refresh_container)!!
                        .visibility = android.view.View.VISIBLE
            }
        }
    }

    override fun onConversionSelected(conversion: Conversion) {
        // The presenter may answer through showConversion, which marks that row as reminded.
        presenter.onConversionSelected(conversion)
    }
}
