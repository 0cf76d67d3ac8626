/*
 * Builds and manages a screen that lists blog categories as a tree of up to three levels, where
 * each category (or each child of a top-level group) has a follow button backed by
 * BlogBookmarkStore. A presenter drives it through showCategories, setLoading, showErrorState and
 * showNoNetworkState, and the fragment calls back into the presenter on resume, pull-to-refresh
 * and retry. showCategories rebuilds every row and wires click listeners, and parentToChildHashmap
 * links each second-level row to its third-level buttons and ids. Follow clicks write to the store
 * first and then restyle buttons, and parent and child buttons are kept in step through that
 * shared map.
 */
package com.dornerio.tbapp.android.blog.category

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import blogcategory.BlogCategoryPresenter
import blogcategory.BlogCategoryView
import butterknife.BindView
import butterknife.ButterKnife
import com.dornerio.tbapp.android.blogCategoryArticles.BlogCategoryArticlesActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.misc.BlogCategory
import com.dornerio.tbapp.resource_module.R
import app.startup.BlogBookmarkStore
import app.utils.ViewUtils

class BlogCategoryFragment : BaseFragment(), BlogCategoryView, View.OnClickListener {
    /**
     * Set only through setPresenter; because it is lateinit, onResume, onDestroyView,
     * pull-to-refresh and retry throw UninitializedPropertyAccessException if setPresenter has not
     * run first.
     */
    private lateinit var presenter: BlogCategoryPresenter

    /**
     * Filled twice: ButterKnife binds it in onCreateView, and the same method then assigns it
     * again by findViewById, so both point at the same LinearLayout.
     */
    @BindView(com.dornerio.tbapp.R.id.blog_category_ll)
    lateinit var categoryLayout: LinearLayout

    /**
     * Forwards to ViewUtils.collapse with a listener whose callbacks are all empty, so nothing
     * here reacts when the animation starts, ends or repeats; attempt is passed through unchanged.
     */
    private fun collapseLayout(layout: View, attempt: Int) {
        ViewUtils.collapse(layout, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        }, attempt)
    }

    /**
     * Holds two parallel lists built together in showCategories, so index i of the buttons always
     * belongs to index i of the ids; toggleParentFollow walks them by that shared index.
     */
    class ChildAttributes(val childButtonArrayList: ArrayList<Button>, val childTTIDArrayList: ArrayList<String>)

    /**
     * Maps a second-level category's ttid to its children's buttons and ids; an entry exists only
     * for second-level rows that have children, and a rebuild with the same ttid replaces the
     * entry with the new buttons.
     */
    private var parentToChildHashmap = HashMap<String, ChildAttributes>()

    /**
     * Flips the expanded flag stored on the BlogCategory model and animates to match: expanded
     * means the arrow sits at -180 degrees, collapsed means 0. For example, isExpanded true leads
     * to collapse and an arrow turn from -180 to 0.
     */
    private fun toggleCategory(layout: LinearLayout, category: BlogCategory, imageView: ImageView) {
        if (category.isExpanded) {
            category.isExpanded = false
            collapseLayout(layout, 1)
            ViewUtils.rotate(imageView, -180, 0)
        } else {
            category.isExpanded = true
            layout.visibility = View.VISIBLE
            expandLayout(layout, 1)
            ViewUtils.rotate(imageView, 0, -180)
        }
    }

    /**
     * Mirrors collapseLayout, calling ViewUtils.expand with empty callbacks and the given attempt
     * value.
     */
    private fun expandLayout(layout: View, attempt: Int) {
        ViewUtils.expand(layout, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        }, attempt)
    }

    /**
     * Every follow path ends here or in unfollowCategory, which update the store and then the
     * button, so the button label follows the stored state.
     */
    private fun followCategory(ttId: String, followButton: Button) {
        BlogBookmarkStore(context).follow(ttId)
        setFollowingStyle(followButton)
    }

    /**
     * Used for categories with no children; the first style comes from the isFollowed snapshot
     * taken at bind time.
     */
    private fun bindFollowButton(isFollowed: Boolean, followButton: Button, ttId: String) {
        if (isFollowed) {
            setFollowingStyle(followButton)
        } else {
            setFollowStyle(followButton)
        }
        // The click reads the store again through toggleFollow, so it acts on the current stored
        // state, not on the isFollowed value captured when the row was built.
        followButton.setOnClickListener { toggleFollow(ttId, followButton) }
    }

    // A parent also shows as followed when all of its children are followed.
    private fun bindParentFollowButton(isFollowed: Boolean, followButton: Button, ttId: String, childArray: ChildAttributes) {
        // Reads the entry showCategories stored just before calling this, so the children's ids
        // are already in the map; an unknown ttid leaves allFollowed true.
        var allFollowed = true
        if (parentToChildHashmap.containsKey(ttId)) {
            for (childId in parentToChildHashmap[ttId]!!.childTTIDArrayList) {
                if (!isFollowing(childId)) {
                    allFollowed = false
                }
            }
        }
        // Example: parent not stored as followed, children A and B both stored: allFollowed stays
        // true and the parent shows as following.
        if (isFollowed || allFollowed)
            setFollowingStyle(followButton)
        else
            setFollowStyle(followButton)

        followButton.setOnClickListener {
            toggleParentFollow(ttId, followButton, childArray)
        }
    }

    /**
     * Binds a third-level button; its look also counts the parent, so a child shows as following
     * when either its own ttid or its parent's ttid is in the store.
     */
    private fun bindChildFollowButton(
        isFollowed: Boolean,
        followButton: Button,
        ttId: String,
        parentId: String,
        parentFollowButton: Button
    ) {
        if (isFollowed) {
            setFollowingStyle(followButton)
        } else if (isFollowing(parentId)) {
            setFollowingStyle(followButton)
        } else {
            setFollowStyle(followButton)
        }
        // The listener also captures the parent's button so toggleChildFollow can restyle it after
        // recomputing the parent's state.
        followButton.setOnClickListener { toggleChildFollow(ttId, followButton, parentId, parentFollowButton) }
    }

    /**
     * Builds a new BlogBookmarkStore and scans its followed list on every call, so loops that call
     * this once per child read the store once per child.
     */
    private fun isFollowing(tTID: String): Boolean {
        val blogCategoryArray =
            BlogBookmarkStore(context).followingCategoriesArray
        for (s in blogCategoryArray) {
            // An empty ttid never matches, so such a category always reads as not followed, even
            // when the stored list holds an empty entry.
            if (!TextUtils.isEmpty(tTID) && !TextUtils.isEmpty(s) && tTID == s) {
                return true
            }
        }
        return false
    }

    /**
     * Chooses the direction from the store at click time: stored ids are unfollowed, others
     * followed.
     */
    private fun toggleFollow(ttId: String, followButton: Button) {
        if (isFollowing(ttId)) {
            unfollowCategory(ttId, followButton)
        } else {
            followCategory(ttId, followButton)
        }
    }

    // Following or unfollowing a parent applies the same to all of its children.
    private fun toggleParentFollow(ttId: String, followButton: Button, childArray: ChildAttributes) {
        // Shared index into both ChildAttributes lists, advanced once per button in whichever loop
        // runs.
        var i = 0
        // The parent's shown state decides the direction for every child: it shows as followed
        // when it is stored so or all its children are. Example: if P is followed and children A
        // and B are not, a tap unfollows P, A and B.
        if (isFollowing(ttId) || childArray.childTTIDArrayList.all { isFollowing(it) }) {
            unfollowCategory(ttId, followButton)
            for (btn in childArray.childButtonArrayList) {
                val id: String = childArray.childTTIDArrayList[i]
                unfollowCategory(id, childArray.childButtonArrayList[i])
                i++
            }
        } else {
            followCategory(ttId, followButton)
            for (btn in childArray.childButtonArrayList) {
                val id: String = childArray.childTTIDArrayList[i]
                followCategory(id, childArray.childButtonArrayList[i])
                i++
            }
        }
    }

    // After a child changes, the parent is followed only if all of its children are.
    private fun toggleChildFollow(ttId: String, followButton: Button, parentId: String, parentFollowButton: Button) {
        // Decides from the child's own stored entry only, not from the parent-inclusive look set
        // in bindChildFollowButton.
        if (isFollowing(ttId)) {
            unfollowCategory(ttId, followButton)
        } else {
            followCategory(ttId, followButton)
        }
        // Example: children A and B with B followed; tapping A follows A, every child is now
        // followed, so the parent is followed too. Tapping A again unfollows A, and the parent is
        // then unfollowed.
        if (parentToChildHashmap.containsKey(parentId)) {
            var flag = true
            for (id in parentToChildHashmap[parentId]!!.childTTIDArrayList) {
                if (!isFollowing(id)) {
                    flag = false
                }
            }
            if (flag) {
                followCategory(parentId, parentFollowButton)
            } else {
                unfollowCategory(parentId, parentFollowButton)
            }
        }
    }

    /**
     * Requires the host to be BlogCategoryActivity; any other host makes this cast throw
     * ClassCastException when a name is tapped.
     */
    private fun openCategory(name: String) {
        (activity as BlogCategoryActivity).showCategoryArticles(name)
    }

    /**
     * getString and requireContext need the fragment attached; requireContext throws
     * IllegalStateException otherwise.
     */
    private fun setFollowingStyle(followButton: Button) {
        followButton.text = getString(R.string.following)
        followButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        followButton.setBackgroundResource(R.drawable.selector_bg_button_secondary)
    }

    private fun setFollowStyle(followButton: Button) {
        followButton.text = getString(R.string.follow)
        followButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_600))
        followButton.setBackgroundResource(R.drawable.bg_white_border_button)
    }

    /**
     * Counterpart of followCategory: removes the ttid from the store and resets the button to the
     * follow style.
     */
    private fun unfollowCategory(ttId: String, followButton: Button) {
        BlogBookmarkStore(context).unfollow(ttId)
        setFollowStyle(followButton)
    }

    /**
     * Rebuilds the whole tree on each call; a null list shows the error state instead, and the
     * refresh spinner is stopped at the end either way.
     */
    override fun showCategories(categoryList: List<BlogCategory>?) {
        if (categoryLayout != null) {
            // Clears the earlier rows so a refresh from onResume or pull-to-refresh does not stack
            // a second copy of the tree.
            categoryLayout.removeAllViews()
            if (categoryList != null) {
                for (level1 in categoryList) {
                    // Top-level entries named exactly "Uncategorized" or "Quiz" are skipped with
                    // all of their children.
                    if (!level1.name.equals("Uncategorized") && !level1.name.equals("Quiz")) {
                        // Top-level entries with children become expandable groups; those without
                        // children fall to the else branch and are drawn as a single row with a
                        // follow button.
                        if (level1.children != null && level1.children.size > 0) {
                            val view1 = LayoutInflater.from(context).inflate(
                                com.dornerio.tbapp.R.layout.list_item_blog_category_level1,
                                categoryLayout, false) as RelativeLayout
                            val name = view1.findViewById<TextView>(com.dornerio.tbapp.R.id.name_tv)
                            val expander = view1.findViewById<ImageView>(com.dornerio.tbapp.R.id.expander)
                            val level2Layout = view1.findViewById<LinearLayout>(com.dornerio.tbapp.R.id.category_level2_container)
                            name.text = level1.name
                            name.setOnClickListener { openCategory(level1.name) }
                            // The model object itself holds the expanded flag, so the arrow and
                            // container state belong to that BlogCategory instance.
                            expander.setOnClickListener { toggleCategory(level2Layout, level1, expander) }
                            level2Layout.removeAllViews()
                            level2Layout.visibility = View.VISIBLE
                            // Each second-level row gets its own name click, follow button and
                            // optional third-level container.
                            for (level2 in level1.children) {
                                val view2 = LayoutInflater.from(context).inflate(
                                    com.dornerio.tbapp.R.layout.list_item_blog_category_level2,
                                    view1, false) as RelativeLayout
                                val level2Name = view2.findViewById<TextView>(com.dornerio.tbapp.R.id.name_tv)
                                val level2Follow = view2.findViewById<Button>(com.dornerio.tbapp.R.id.followBtn)
                                val level3Layout = view2.findViewById<LinearLayout>(com.dornerio.tbapp.R.id.category_level3_container)
                                level2Name.text = level2.name
                                // Opens the article list with the name, id and the follow state
                                // read at tap time; the last argument is always false here.
                                level2Name.setOnClickListener {
                                    BlogCategoryArticlesActivity.start(
                                        requireContext(),
                                        level2.name,
                                        level2.id,
                                        isFollowing(level2.ttid),
                                        false
                                    )
                                }
                                // Read once per row, before any children are bound, and used only
                                // for the row's first style.
                                val shouldFollow = isFollowing(level2.ttid)
                                // Second-level rows with children get a parent button tied to
                                // them; rows without children get a plain follow button.
                                if (level2.children != null && level2.children.size > 0) {
                                    level3Layout.removeAllViews()
                                    val childButtons = ArrayList<Button>()
                                    val childIds = ArrayList<String>()
                                    // Each child adds its button and ttid to the two lists in the
                                    // same step, which keeps the lists' indexes aligned.
                                    for (level3 in level2.children) {
                                        val view3 = LayoutInflater.from(context).inflate(
                                            com.dornerio.tbapp.R.layout.list_item_blog_category_level3,
                                            level3Layout, false) as RelativeLayout
                                        val level3Name = view3.findViewById<TextView>(com.dornerio.tbapp.R.id.name_tv)
                                        val level3Follow = view3.findViewById<Button>(com.dornerio.tbapp.R.id.followBtn)
                                        childButtons.add(level3Follow)
                                        childIds.add(level3.ttid)
                                        level3Name.text = level3.name
                                        level3Name.setOnClickListener {
                                            BlogCategoryArticlesActivity.start(
                                                context,
                                                level3.name,
                                                level3.id,
                                                isFollowing(level3.ttid),
                                                false
                                            )
                                        }
                                        val shouldFollowChild = isFollowing(level3.ttid)
                                        // Child buttons are bound before the parent's map entry is
                                        // stored, but their listeners read the map only when
                                        // clicked, by which time the entry exists.
                                        bindChildFollowButton(
                                            shouldFollowChild,
                                            level3Follow,
                                            level3.ttid,
                                            level2.ttid,
                                            level2Follow
                                        )
                                        level3Layout.addView(view3)
                                        level3Layout.visibility = View.VISIBLE
                                    }
                                    // Stored before bindParentFollowButton runs because that
                                    // method looks the children up in the map by ttid.
                                    val pair = ChildAttributes(childButtons, childIds)
                                    parentToChildHashmap[level2.ttid] = pair
                                    bindParentFollowButton(
                                        shouldFollow,
                                        level2Follow,
                                        level2.ttid,
                                        pair
                                    )
                                } else {
                                    // No children, so following this category affects only itself.
                                    bindFollowButton(
                                        shouldFollow,
                                        level2Follow,
                                        level2.ttid
                                    )
                                }
                                level2Layout.addView(view2)
                            }
                            categoryLayout.addView(view1)
                            // Setting the flag to true just before toggleCategory makes the toggle
                            // collapse the group, so every group starts closed with the arrow at
                            // 0.
                            level1.isExpanded = true
                            toggleCategory(level2Layout, level1, expander)
                        } else {
                            // A top-level entry with no children reuses the second-level row
                            // layout, so it looks like a single followable row.
                            val view2 = LayoutInflater.from(context).inflate(
                                com.dornerio.tbapp.R.layout.list_item_blog_category_level2,
                                categoryLayout,
                                false
                            ) as RelativeLayout
                            val level2Name = view2.findViewById<TextView>(com.dornerio.tbapp.R.id.name_tv)
                            val level2Follow = view2.findViewById<Button>(com.dornerio.tbapp.R.id.followBtn)
                            level2Name.text = level1.name
                            // Unlike second-level rows, this name opens articles through the host
                            // activity rather than starting BlogCategoryArticlesActivity directly.
                            level2Name.setOnClickListener {
                                openCategory(level1.name)
                            }
                            val shouldFollow = isFollowing(level1.ttid)
                            bindFollowButton(
                                shouldFollow,
                                level2Follow,
                                level1.ttid
                            )
                            categoryLayout.addView(view2)
                        }
                    }
                }
            } else {
                // Same visibility steps as showErrorState: hide progress, no-network and the list,
                // then show the error container.
                view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar)?.visibility = View.GONE
                view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.VISIBLE
                view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
                (view?.findViewById<View>(com.dornerio.tbapp.R.id.pull_to_refresh_container) as SwipeRefreshLayout).visibility = View.GONE
                ViewUtils.show(view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container))
            }
        }
        (view?.findViewById<View>(com.dornerio.tbapp.R.id.pull_to_refresh_container) as SwipeRefreshLayout).isRefreshing = false
    }

    /**
     * The presenter calls this to hand itself over; it must happen before any lifecycle method
     * that uses presenter.
     */
    override fun setPresenter(presenter: BlogCategoryPresenter) {
        this.presenter = presenter
    }

    /**
     * Shows only the error container; its retry button was wired in onViewCreated to call
     * presenter.refresh.
     */
    override fun showErrorState() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        (view?.findViewById<View>(com.dornerio.tbapp.R.id.pull_to_refresh_container) as SwipeRefreshLayout).visibility = View.GONE
        ViewUtils.show(view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container))
    }

    /**
     * Loading shows only the progress bar; finished loading hides both empty states and the
     * progress bar and shows the swipe-refresh list.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar)?.visibility = View.VISIBLE
            view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
            view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
            (view?.findViewById<View>(com.dornerio.tbapp.R.id.pull_to_refresh_container) as SwipeRefreshLayout).visibility = View.GONE
            ViewUtils.show(view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar))
        } else {
            view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar)?.visibility = View.GONE
            view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
            view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
            (view?.findViewById<View>(com.dornerio.tbapp.R.id.pull_to_refresh_container) as SwipeRefreshLayout).visibility = View.VISIBLE
            ViewUtils.show(view?.findViewById<View>(com.dornerio.tbapp.R.id.pull_to_refresh_container))
        }
    }

    override fun showNoNetworkState() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        (view?.findViewById<View>(com.dornerio.tbapp.R.id.pull_to_refresh_container) as SwipeRefreshLayout).visibility = View.GONE
        // Sets the no-network container to VISIBLE, then passes it to the show helper.
        ViewUtils.show(view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container))
    }

    /**
     * Reports whether the fragment is attached, so the presenter can check before calling view
     * methods.
     */
    override fun isActive(): Boolean = isAdded

    /**
     * Both retry buttons, in the error and the no-network containers, share this listener and
     * trigger the same refresh.
     */
    override fun onClick(v: View?) {
        if (v?.id == com.dornerio.tbapp.R.id.retry) {
            presenter.refresh()
        }
    }

    /**
     * Inflates the layout and binds views; listeners that need the finished view tree are set
     * later in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(com.dornerio.tbapp.R.layout.fragment_blog_category, container, false)
        view?.let { ButterKnife.bind(this, it) }
        // The non-null assertion makes this throw if the layout lacks blog_category_ll.
        categoryLayout = view?.findViewById<LinearLayout>(com.dornerio.tbapp.R.id.blog_category_ll)!!
        return view
    }

    /**
     * Calls presenter.stop whenever the view is destroyed, pairing with the refresh started in
     * onResume.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.stop()
    }

    /**
     * Refreshes on every resume, so returning to the screen rebuilds the tree and picks up follow
     * changes made elsewhere.
     */
    override fun onResume() {
        super.onResume()
        presenter.refresh()
    }

    /**
     * Sets the refresh colors and listener on the swipe container, then hooks each retry button,
     * which is looked up inside its own empty-state container since both share the retry id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (this.view?.findViewById<View>(com.dornerio.tbapp.R.id.pull_to_refresh_container) as SwipeRefreshLayout)
            .setColorSchemeResources(
                com.dornerio.tbapp.analytics.R.color.testbook_blue,
                R.color.swipe_refresh_color_1,
                R.color.swipe_refresh_color_2
            )

        (this.view?.findViewById<View>(com.dornerio.tbapp.R.id.pull_to_refresh_container) as SwipeRefreshLayout)
            .setOnRefreshListener { presenter.refresh() }

        // Searching inside each container rather than the whole view is what reaches both retry
        // buttons despite their shared id.
        this.view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)
            ?.findViewById<TextView>(com.dornerio.tbapp.R.id.retry)?.setOnClickListener(this)

        this.view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)
            ?.findViewById<TextView>(com.dornerio.tbapp.R.id.retry)?.setOnClickListener(this)
    }

    /**
     * Creates the fragment with no arguments; all data arrives later through the presenter.
     */
    companion object {
        fun newInstance() = BlogCategoryFragment()
    }
}
