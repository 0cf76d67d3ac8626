/*
 * Declares the contract a dashboard screen offers to the code that drives it: binding the nav-icon
 * holder and search field, returning its nav-icon manager, loading dialog, host activity, current
 * fragment and tooltip helper, reading and showing filter flags and blog posts, and navigating by
 * fragment tag, category, scroll position or tab index. As an interface it holds no state or
 * behavior of its own.
 */
package com.dornerio.tbapp.android

import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dornerio.tbapp.android.home.dashboard.DashboardRecyclerAdapter
import com.dornerio.tbapp.models.misc.BlogPost
import app.home.NavIconManager
import app.scholarship.TooltipHelper
import dialogs.LoadingDialog

interface DashboardView {
    fun bindNavIcons(holder: DashboardRecyclerAdapter.NavIconsViewHolder)
    fun getDashboardState(): NavIconManager
    fun getPageState(): LoadingDialog
    fun getHostActivity(): AppCompatActivity
    fun setTitle2(title: String)
    fun bindSearchField(searchField: EditText)
    fun getCurrentFragment(): Fragment?
    fun getFilters(): HashMap<String, Boolean>
    fun showFilters(filters: HashMap<String, Boolean>)
    fun getBlogPosts(): ArrayList<BlogPost>
    fun showBlogPosts(posts: ArrayList<BlogPost>)
    fun refresh()
    fun scrollToPosition(position: Int)
    fun openFragment(tag: String, fragment: Bundle)
    fun navigateTo(category: Int, title: Bundle?)
    fun showMessage(message: String)
    fun setCurrentTab(index: Int)
    fun setLoadingVisibility(visibility: Int)
    fun getTooltipHelper(): TooltipHelper
    fun setSelectedExam(exam: String)
}
