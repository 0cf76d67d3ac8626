/*
 * Shows bookmarked news cards one per page in a vertical pager and handles the callbacks those
 * pages raise. Once the activity is created, it builds the view model and reads an optional start
 * position from its arguments. It then wires the pager and back button and observes the bookmarked
 * list. Each list update is copied, sorted by serve date and handed to the pager adapter. A
 * pending position is scrolled to once and then reset to -1. Bookmark changes go to the view
 * model, and source links open through CustomTabHelper. The app bar slides in or out over 200 ms,
 * and its state is recorded when the animation ends.
 */
package app.currentaffairs

import android.animation.Animator
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.customtabs.CustomTabHelper
import com.google.android.material.appbar.AppBarLayout
import com.dornerio.tbapp.ca_module.R
import com.dornerio.tbapp.ca_module.customViews.MyVerticalViewPager
import com.dornerio.tbapp.ca_module.model.MediaPlayerNotification
import com.dornerio.tbapp.ca_module.model.MyDateUtils
import com.dornerio.tbapp.ca_module.model.OnFragmentChangeListener
import com.dornerio.tbapp.ca_module.SavedNewsActivity
import com.dornerio.tbapp.models.currentAffair.NewsCard
import com.dornerio.tbapp.repo.repositories.BookmarksRepository
import app.viewmodel.ViewModelInitializerFactory
import viewmodels.BookmarkViewModel

/**
 * The host activity must be a SavedNewsActivity, because the page listener and the back button
 * cast to it.
 */
class BookmarkViewFragment : Fragment(), BookmarkCallbacks, OnFragmentChangeListener {

    private lateinit var viewModel: BookmarkViewModel
    private lateinit var adapter: NewsCardPagerAdapter
    // -1 means there is no page to scroll to
    private var pendingPosition: Int? = -1
    private lateinit var customTab: CustomTabHelper

    companion object {
        fun newInstance(): BookmarkViewFragment {
            return BookmarkViewFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The factory lambda builds a view model with a new BookmarksRepository only when none
        // exists yet for this fragment.
        viewModel = ViewModelProvider(this, ViewModelInitializerFactory(BookmarkViewModel::class) { BookmarkViewModel(BookmarksRepository()) }).get(BookmarkViewModel::class.java)
        viewModel = ViewModelProvider(this, ViewModelInitializerFactory(BookmarkViewModel::class) { BookmarkViewModel(BookmarksRepository()) }).get(BookmarkViewModel::class.java)
        // If arguments exist but lack the key, getInt returns 0, which is not -1, so the pager
        // scrolls to the first page. With no arguments, the value is null and no scroll happens.
        pendingPosition = arguments?.getInt("position")
        // Views are set up before observing, because onNewsListChanged reads the lateinit adapter.
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        customTab = CustomTabHelper(context, (activity as FragmentActivity).supportFragmentManager)

        setAdapter(NewsCardPagerAdapter(this, false, context as Activity))
        requireView().findViewById<MyVerticalViewPager>(R.id.vertical_viewpager).adapter = getAdapter()

        requireView().findViewById<MyVerticalViewPager>(R.id.vertical_viewpager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Every scroll-state change, including going idle, sets swap on the activity's TTS
            // event handler when one exists.
            override fun onPageScrollStateChanged(state: Int) {
                (context as SavedNewsActivity).getTtsEventsHandler()?.swap = true
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The page is recorded in the adapter before playFromPosition is called for it.
                getAdapter().setPosition(position)
                getAdapter().playFromPosition(position)
            }
        })


        // The ?. lets a layout without back_button skip the listener.
        requireView().findViewById<ImageView>(R.id.back_button)?.setOnClickListener {
            onBackButtonClick(it)
        }
    }

    private fun onBackButtonClick(it: View?) {
        (activity as SavedNewsActivity).onBackPressed()
    }

    override fun onDateSelected(date: String) {
        TODO("not implemented")
    }

    override fun onDateFormatted(date: String, format: String) {
        TODO("not implemented")
    }

    override fun onBookmarkChanged(noteId: String, bookmarked: Boolean) {
        viewModel.updateBookmark(noteId, bookmarked)
    }

    override fun onDateChanged(position: Int, nextDate: String) {

    }

    override fun onNextDateChanged(nextDate: String, previous: Int) {

    }

    private fun observeViewModel() {
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed even if the
        // fragment is still alive.
        viewModel.getBookmarkedNews().observe(viewLifecycleOwner, Observer { x ->
            onNewsListChanged(x?.toMutableList())
        })
    }

    /**
     * A null list leaves the adapter unchanged but still lets a pending scroll run.
     */
    private fun onNewsListChanged(it: MutableList<NewsCard>?) {
        if (it != null) {
            val list = mutableListOf<NewsCard>()
            list.addAll(it)
            list.sortWith(Comparator { o1, o2 -> compareNewsCards(o1, o2) })
            getAdapter().updateItems(list)
        }
        // Runs on list updates until the first attempt. Resetting to -1 makes the scroll one-shot,
        // even when the view was gone and nothing scrolled.
        if (pendingPosition != null && pendingPosition != -1) {
            if (view != null) {
                requireView().findViewById<MyVerticalViewPager>(R.id.vertical_viewpager).scrollToItem(pendingPosition!!, true, 0)
            }
            setPendingPosition(-1)
        }
    }

    // Newest cards first
    private fun compareNewsCards(o1: NewsCard, o2: NewsCard): Int {
        return MyDateUtils.compareDate(o2.servesOn, o1.servesOn)
    }

    override fun onFragmentChanged() {
    }

    override fun onEmptyState() {
    }

    override fun onDateRemoved(date: String) {
        TODO("not implemented")
    }

    /**
     * customTab is set in setupViews, so this works only after onActivityCreated.
     */
    override fun openSourceUrl(url: String, noteId: String) {
        customTab.openUrl(url, noteId)
    }

    override fun onDateChecked(date: String) {
        TODO("not implemented")
    }

    override fun retry() {
    }

    /**
     * Changes only in onAnimationEnd, so during a 200 ms slide toggleAppBar still sees the
     * previous state.
     */
    private var appBarHidden = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bookmark_view_fragment, container, false)
    }

    /**
     * The media notification is removed when the fragment is destroyed, not when only its view is.
     */
    override fun onDestroy() {
        MediaPlayerNotification.removeNotifNow()
        super.onDestroy()
    }

    override fun toggleAppBar() {
        if (appBarHidden) {
            showAppBar()
        } else {
            hideAppBar()
        }
    }

    fun getPendingPosition(): Int? {
        return pendingPosition
    }

    fun getAdapter(): NewsCardPagerAdapter {
        return adapter
    }

    fun setAdapter(a: NewsCardPagerAdapter) {
        adapter = a
    }

    fun setPendingPosition(a: Int?) {
        pendingPosition = a
    }

    private fun setAppBarHidden(a: Boolean) {
        appBarHidden = a
    }

    /**
     * Reverses hideAppBar by returning the translation to 0; appBarHidden is cleared only once the
     * animation ends.
     */
    fun showAppBar() {
        if (requireView().findViewById<View>(R.id.app_bar_layout)!! != null) {
            requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).animate().translationY(0f).setDuration(200).setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    setAppBarHidden(false)
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            }).start()
        }
    }

    fun hideAppBar() {
        // Moves the bar up by its own current height. For example, a 56-pixel bar ends at
        // translationY -56, just off the top.
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).animate().translationY(-requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).height.toFloat()).setDuration(200).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                setAppBarHidden(true)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        }).start()
    }

    /**
     * Jumps straight to page i without using pendingPosition, and needs the fragment's view to
     * exist.
     */
    fun scrollToPage(i: Int) {
        requireView().findViewById<MyVerticalViewPager>(R.id.vertical_viewpager).currentItem = i
    }
}
