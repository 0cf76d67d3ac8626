/*
 * Finds the fifteen views of a dashboard navigation row inside the source view and assigns them to
 * the holder's fields. There are nine LinearLayout entries, one ConstraintLayout entry for PYP,
 * two ImageViews and three TextViews. unbind sets all fifteen fields to null. It also clears the
 * holder reference, so a second call throws IllegalStateException instead of running twice.
 */
package com.dornerio.tbapp.android.home.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dornerio.tbapp.R;

import bindings.ViewFinder;

public class DashboardRecyclerAdapter$NavIconsViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind, which is how a repeated unbind is
   * detected.
   */
  private DashboardRecyclerAdapter.NavIconsViewHolder target;

  public DashboardRecyclerAdapter$NavIconsViewHolder_ViewBinding(
      DashboardRecyclerAdapter.NavIconsViewHolder target, View source) {
    this.target = target;

    target.navMasterClass = ViewFinder.findRequiredViewAsType(source, R.id.navigation_masterclass, "field 'navMasterClass'", LinearLayout.class);
    target.navLiveTest = ViewFinder.findRequiredViewAsType(source, R.id.navigation_live_test, "field 'navLiveTest'", LinearLayout.class);
    target.navOfflineCourse = ViewFinder.findRequiredViewAsType(source, R.id.navigation_offline_courses, "field 'navOfflineCourse'", LinearLayout.class);
    target.navPractice = ViewFinder.findRequiredViewAsType(source, R.id.navigation_practice_ll, "field 'navPractice'", LinearLayout.class);
    target.navSavedTests = ViewFinder.findRequiredViewAsType(source, R.id.navigation_saved_test_ll, "field 'navSavedTests'", LinearLayout.class);
    target.navQuizzes = ViewFinder.findRequiredViewAsType(source, R.id.navigation_quiz, "field 'navQuizzes'", LinearLayout.class);
    target.navGkAndCa = ViewFinder.findRequiredViewAsType(source, R.id.navigation_gk_and_ca, "field 'navGkAndCa'", LinearLayout.class);
    target.navBlogs = ViewFinder.findRequiredViewAsType(source, R.id.navigation_blog_ll, "field 'navBlogs'", LinearLayout.class);
    target.navExams = ViewFinder.findRequiredViewAsType(source, R.id.navigation_exams_ll, "field 'navExams'", LinearLayout.class);
    // The PYP entry is looked up as a ConstraintLayout, unlike the other navigation entries, so
    // its field must be of that type.
    target.navPyp = ViewFinder.findRequiredViewAsType(source, R.id.navigation_pyp, "field 'navPyp'", ConstraintLayout.class);
    // These child views are bound separately from their containers so their icon and text can be
    // reached directly.
    target.navOfflineCoursesIV = ViewFinder.findRequiredViewAsType(source, R.id.navigation_offline_courses_iv, "field 'navOfflineCoursesIV'", ImageView.class);
    target.navOfflineCoursesTV = ViewFinder.findRequiredViewAsType(source, R.id.navigation_offline_courses_tv, "field 'navOfflineCoursesTV'", TextView.class);
    target.pypIv = ViewFinder.findRequiredViewAsType(source, R.id.navigation_pyp_iv, "field 'pypIv'", ImageView.class);
    // The "new" badge text view is bound by its own id, separate from any one navigation entry.
    target.newBadgeTV = ViewFinder.findRequiredViewAsType(source, R.id.new_icon_tv, "field 'newBadgeTV'", TextView.class);
    target.pypTv = ViewFinder.findRequiredViewAsType(source, R.id.pypTv, "field 'pypTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local so the field can be cleared first and the views still
    // reset through the copy.
    DashboardRecyclerAdapter.NavIconsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing before the resets means even a failure partway through leaves the binding marked as
    // cleared.
    this.target = null;

    // Every field set in the constructor is reset here, so the holder keeps no views after
    // unbinding.
    target.navMasterClass = null;
    target.navLiveTest = null;
    target.navOfflineCourse = null;
    target.navPractice = null;
    target.navSavedTests = null;
    target.navQuizzes = null;
    target.navGkAndCa = null;
    target.navBlogs = null;
    target.navExams = null;
    target.navPyp = null;
    target.navOfflineCoursesIV = null;
    target.navOfflineCoursesTV = null;
    target.pypIv = null;
    target.newBadgeTV = null;
    target.pypTv = null;
  }
}
