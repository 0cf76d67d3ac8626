/*
 * Runs a search screen scoped to one course. Text submitted in the toolbar search view is stored
 * in CourseSearchViewModel. search() then builds a CourseSearchRequest from that text and from the
 * course id and module list in the launching bundle, while CourseSearchFragment fills the fragment
 * container. Each emission of the view model's refresh signal runs search() again with the stored
 * query. The overflow button opens a popup whose share item asks PurchasedCourseViewModel for a
 * share link, and the RequestResult of that link drives the progress dialog and
 * Common.shareCourse.
 */
package com.dornerio.tbapp.android.courseSearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.course.navigation.PurchasedCourseViewModel
import app.course.search.CourseSearchFragment
import app.course.search.CourseSearchViewModel
import app.course.search.CourseSearchViewModelFactory
import app.toast.FragmentHelper
import analytics.payment.BankCardState
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CourseSearchEvent
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.course.search.CourseSearchBundle
import com.dornerio.tbapp.models.course.search.CourseSearchRequest
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseSearchRepo
import com.dornerio.tbapp.ui.R
import bindings.ActivityCourseSearchBinding
import unnamed.App

class CourseSearchActivity : BaseActivity() {

    private lateinit var courseSearchViewModel: CourseSearchViewModel
    private lateinit var purchasedCourseViewModel: PurchasedCourseViewModel
    /**
     * Records the last submitted text; search() reads the query from the view model, not from this
     * field.
     */
    private var query: String? = null

    lateinit var binding: ActivityCourseSearchBinding

    /**
     * Returns true for every item, so the popup treats each click as handled, though only
     * share_course triggers any work.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share_course -> {
                shareCourse()
            }
        }
        return true
    }

    private fun search() {
        // With no bundle in the intent, the course id becomes an empty string and the module list
        // becomes null; the third and fourth arguments are fixed.
        val courseSearchRequest = CourseSearchRequest(
            getPageBundle()?.courseId ?: "", courseSearchViewModel.getSearchQuery(), "",
            "en",
            getPageBundle()?.moduleListBundle
        )
        courseSearchViewModel.searchCourse(courseSearchRequest)
        trackSearch()
    }

    companion object {

        private val TAG: String = CourseSearchActivity::class.java.simpleName

        /**
         * The bundle is stored under the key pageBundle, the same key that getPageBundle and
         * getCourseId read back, so all three must change together.
         */
        fun start(context: Context, startParams: CourseSearchBundle) {
            val bundle = Bundle()
            bundle.putParcelable("pageBundle", startParams)
            val intent = Intent(context, CourseSearchActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private fun getCourseId(): String? {
        return intent?.getParcelableExtra<CourseSearchBundle>("pageBundle")?.courseId
    }

    private fun shareCourse() {
        // The link arrives later through getCourseShareLinkData, which initViewModelObservers
        // routes to handleResult.
        purchasedCourseViewModel.generateCourseShareLink(getPageBundle()?.courseId!!)
    }

    private fun getPageBundle(): CourseSearchBundle? =
        intent?.getParcelableExtra("pageBundle")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be assigned before init() and initFragment(), because the listeners, the
        // search view setup and the fragment container all go through it.
        binding =
            DataBindingUtil.setContentView(this, com.dornerio.tbapp.R.layout.activity_course_search)

        // init() creates the view models before it wires the observers and listeners, because a
        // submit or a refresh calls into courseSearchViewModel.
        init()
        setupSearchView()
        initFragment()
    }

    private fun setupListeners() {
        binding.toolbarActionbar.backButton.setOnClickListener { onBackClick(it) }
        binding.toolbarActionbar.toolbarTexts.menuButton.setOnClickListener { onMoreClick(it) }
        binding.toolbarActionbar.toolbarTexts.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // A null query is ignored; otherwise the text is stored in the view model before
            // search() reads it back. Returning false leaves the SearchView free to run its
            // default submit handling.
            override fun onQueryTextSubmit(query: String?): Boolean {
                Log.d("onQueryTextChange", "query - $query")
                query?.let {
                    this@CourseSearchActivity.query = query

                    courseSearchViewModel.setSearchQuery(it)
                    search()
                    binding.toolbarActionbar.toolbarTexts.searchView.clearFocus()
                }
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                Log.d("onQueryTextChange", "newText - $newText")
                return false
            }
        })
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onMoreClick(view: View) {
        showShareMenu(view)
    }

    private fun init() {
        initViewModel()
        initViewModelObservers()
        setupListeners()

    }

    private fun initFragment() {
        FragmentHelper.loadFragment(this, binding.fragmentContainer.id, CourseSearchFragment.newInstance(getPageBundle()))
    }

    private fun initViewModel() {
        // A factory is needed because CourseSearchViewModel takes the application and a repository
        // in its constructor; both providers scope their view models to this activity.
        val courseSearchViewModelFactory =
            CourseSearchViewModelFactory(
                App.AppHolder.getInstance(), CourseSearchRepo(resources)
            )
        courseSearchViewModel = ViewModelProvider(
            this, courseSearchViewModelFactory
        ).get(CourseSearchViewModel::class.java)
        purchasedCourseViewModel = ViewModelProviders.of(this).get(
            PurchasedCourseViewModel::class.java
        )
    }

    private fun initViewModelObservers() {
        // Both observers are bound to the activity's lifecycle, so callbacks arrive only while it
        // is at least started and stop once it is destroyed.
        courseSearchViewModel.getSearchRefresh().observe(
            this,
            Observer { onSearchRefresh(it) }
        )
        purchasedCourseViewModel.getCourseShareLinkData().observe(
            this,
            Observer { onPurchaseResult(it) }
        )
    }

    /**
     * The emitted value is ignored: true, false and null all run the search again with the stored
     * query.
     */
    private fun onSearchRefresh(it: Boolean?) {
        search()
    }

    private fun onPurchaseResult(result: RequestResult<*>?) {
        handleResult(result)
    }

    private fun setupSearchView() {
        binding.toolbarActionbar.toolbarTexts.searchView.run {
            visibility = View.VISIBLE
            requestFocus()
            setSearchTextSize(14f)
        }
    }

    private fun hideLoading() {
        hideProgressDialog()
    }

    private fun showLoading() {
        showProgressDialog(getString(com.dornerio.tbapp.resource_module.R.string.loading))
    }

    private fun handleResult(result: RequestResult<*>?) {
        // Loading shows the dialog and Error only hides it; null or any other result type changes
        // nothing.
        when (result) {
            is RequestResult.Success<*> -> handleSuccess(result)
            is RequestResult.Loading -> showLoading()
            is RequestResult.Error -> hideLoading()
            else -> {
                // not handled
            }
        }
    }

    private fun handleSuccess(result: RequestResult.Success<*>) {
        // Assumes the share-link payload is a String; the unchecked cast fails for any other data
        // type.
        Common.shareCourse(
            false,
            this,
            getPageBundle()?.courseName,
            result.data as String
        )
        hideProgressDialog()
    }

    private fun trackSearch() {
        // An empty stored query sends no event. Otherwise bankName, gateway and cardBrand carry
        // the course label, the query and the literal enterKey.
        if (courseSearchViewModel.getSearchQuery().isNotEmpty()) {
            val trackType =
                BankCardState()
            trackType.bankName = "SelectCourseInternal - ${getCourseId()}"
            trackType.gateway = courseSearchViewModel.getSearchQuery()
            trackType.cardBrand = "enterKey"
            Analytics.trackEvent(
                CourseSearchEvent(
                    trackType
                ),
                this
            )
        }
    }

    /**
     * setTextSize with a float sets the size in scaled pixels, so the 14f passed in
     * setupSearchView means 14sp.
     */
    fun SearchView.setSearchTextSize(size: Float) {
        val searchEditText = findViewById<EditText>(com.intercom.input.gallery.R.id.search_src_text)
        searchEditText.setTextSize(size)
    }

    private fun showShareMenu(anchor: View) {
        val popup = PopupMenu(this, anchor)
        popup.inflate(R.menu.menu_course_share)
        // The menu resource also holds an action_search item, which is hidden so that the popup
        // shows only the remaining entries.
        popup.menu.findItem(R.id.action_search).setVisible(false)
        popup.setOnMenuItemClickListener {
            onMenuItemClick(it)
        }
        popup.show()
    }

}
