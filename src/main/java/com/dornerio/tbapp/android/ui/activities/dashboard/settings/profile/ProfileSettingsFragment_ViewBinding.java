/*
 * Connects ProfileSettingsFragment to its inflated layout. The constructor finds each view in
 * source, stores it in the matching fragment field and, for clickable views, attaches a listener
 * that calls a fragment method. unbind undoes all of this once: it nulls the fragment's fields and
 * detaches every listener. It keeps its own references to the clickable views, because those
 * listeners must still be removed after the fragment fields are cleared. The constructor must run
 * after the layout is inflated, and unbind must run at most once.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dornerio.tbapp.R;

import viewbinding.DebouncedClickListener;
import bindings.ViewFinder;

public class ProfileSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private ProfileSettingsFragment target;

  /**
   * This field and those below hold only views that got listeners, so unbind can detach those
   * listeners without going through the fragment.
   */
  private View addCategoryView;

  private View addDobView;

  private View editDobView;

  private View pincodeAddView;

  private View pincodeCancelView;

  private View pincodeEditView;

  private View nameEditView;

  private View nameCancelView;

  private View versionTextView;

  private View categoryView;

  private View addEducationView;

  private View categoryContainerView;

  public ProfileSettingsFragment_ViewBinding(final ProfileSettingsFragment target, View source) {
    this.target = target;

    View view;
    // Views with no click handling are found and cast in one call. Clickable views below use
    // findView and then castView so the untyped view can also be kept for unbind.
    target.tvNameValue = ViewFinder.findViewAsType(source, R.id.tv_name_value, "field 'tvNameValue'", TextView.class);
    target.etNameValue = ViewFinder.findViewAsType(source, R.id.et_name, "field 'etNameValue'", EditText.class);
    view = ViewFinder.findView(source, R.id.iv_name_edit, "field 'ivNameEdit' and method 'ivNameEditClicked'");
    target.ivNameEdit = ViewFinder.castView(view, R.id.iv_name_edit, "field 'ivNameEdit'", ImageView.class);
    nameEditView = view;
    // Clicks go through DebouncedClickListener, whose doClick forwards to the fragment method; the
    // same pattern repeats for every clickable view.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.ivNameEditClicked();
      }
    });
    view = ViewFinder.findView(source, R.id.iv_name_cancel, "field 'ivNameCancel' and method 'ivNameCancelClicked'");
    target.ivNameCancel = ViewFinder.castView(view, R.id.iv_name_cancel, "field 'ivNameCancel'", ImageView.class);
    nameCancelView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.ivNameCancelClicked();
      }
    });
    target.tvPincodeValue = ViewFinder.findViewAsType(source, R.id.tv_pincode_value, "field 'tvPincodeValue'", TextView.class);
    target.etPincodeValue = ViewFinder.findViewAsType(source, R.id.et_pincode, "field 'etPincodeValue'", EditText.class);
    view = ViewFinder.findView(source, R.id.ll_pincode_add, "field 'llPincodeAdd' and method 'llPincodeAddClicked'");
    target.llPincodeAdd = ViewFinder.castView(view, R.id.ll_pincode_add, "field 'llPincodeAdd'", LinearLayout.class);
    pincodeAddView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.llPincodeAddClicked();
      }
    });
    view = ViewFinder.findView(source, R.id.iv_pincode_edit, "field 'ivPincodeEdit' and method 'ivPincodeEditClicked'");
    target.ivPincodeEdit = ViewFinder.castView(view, R.id.iv_pincode_edit, "field 'ivPincodeEdit'", ImageView.class);
    pincodeEditView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.ivPincodeEditClicked();
      }
    });
    view = ViewFinder.findView(source, R.id.iv_pincode_cancel, "field 'ivPincodeCancel' and method 'ivPincodeCancelClicked'");
    target.ivPincodeCancel = ViewFinder.castView(view, R.id.iv_pincode_cancel, "field 'ivPincodeCancel'", ImageView.class);
    pincodeCancelView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.ivPincodeCancelClicked();
      }
    });
    view = ViewFinder.findView(source, R.id.ll_add_dob, "field 'llAddDob' and method 'addDobClicked'");
    target.llAddDob = ViewFinder.castView(view, R.id.ll_add_dob, "field 'llAddDob'", LinearLayout.class);
    addDobView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.addDobClicked();
      }
    });
    target.tvDob = ViewFinder.findViewAsType(source, R.id.tv_value_dob_profile_settings, "field 'tvDob'", TextView.class);
    view = ViewFinder.findView(source, R.id.iv_edit_dob_profile_settings, "field 'ivEditDob' and method 'editDobClicked'");
    target.ivEditDob = ViewFinder.castView(view, R.id.iv_edit_dob_profile_settings, "field 'ivEditDob'", ImageView.class);
    editDobView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.editDobClicked();
      }
    });
    // The add row, the category value text and the category container all call changeCategory, so
    // a tap on any of them opens the same category flow.
    view = ViewFinder.findView(source, R.id.rl_add_category, "field 'rlAddCategory' and method 'changeCategory'");
    target.rlAddCategory = ViewFinder.castView(view, R.id.rl_add_category, "field 'rlAddCategory'", RelativeLayout.class);
    addCategoryView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.changeCategory();
      }
    });
    view = ViewFinder.findView(source, R.id.tv_value_category_profile_settings, "field 'tvCategory' and method 'changeCategory'");
    target.tvCategory = ViewFinder.castView(view, R.id.tv_value_category_profile_settings, "field 'tvCategory'", TextView.class);
    categoryView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.changeCategory();
      }
    });
    // Gets no listener here; category taps come only from the three views wired to changeCategory.
    target.ivEditCategory = ViewFinder.findViewAsType(source, R.id.iv_edit_category_profile_settings, "field 'ivEditCategory'", ImageView.class);
    target.llEducationList = ViewFinder.findViewAsType(source, R.id.ll_list_education, "field 'llEducationList'", LinearLayout.class);
    view = ViewFinder.findView(source, R.id.ll_add_education, "field 'llAddEducation' and method 'addEducation'");
    target.llAddEducation = ViewFinder.castView(view, R.id.ll_add_education, "field 'llAddEducation'", LinearLayout.class);
    addEducationView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.addEducation();
      }
    });
    target.tvAddEducation = ViewFinder.findViewAsType(source, R.id.tv_add_education, "field 'tvAddEducation'", TextView.class);
    // The version text is the only view with both a click and a long-click handler.
    view = ViewFinder.findView(source, R.id.tv_version_text, "field 'tvVersionText', method 'onVersionTvClicked', and method 'onVersionLongClick'");
    target.tvVersionText = ViewFinder.castView(view, R.id.tv_version_text, "field 'tvVersionText'", TextView.class);
    versionTextView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onVersionTvClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        target.onVersionLongClick();
        // Returning true marks the long press as consumed, so Android does not also deliver a
        // click when the finger lifts.
        return true;
      }
    });
    view = ViewFinder.findView(source, R.id.rl_category_container, "field 'rlCategoryContainer' and method 'changeCategory'");
    target.rlCategoryContainer = ViewFinder.castView(view, R.id.rl_category_container, "field 'rlCategoryContainer'", RelativeLayout.class);
    categoryContainerView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.changeCategory();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileSettingsFragment target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so even if a later step throws, a retry still meets the guard
    // above.
    this.target = null;

    // Nulling the fragment's fields stops it from holding views from a destroyed layout.
    target.tvNameValue = null;
    target.etNameValue = null;
    target.ivNameEdit = null;
    target.ivNameCancel = null;
    target.tvPincodeValue = null;
    target.etPincodeValue = null;
    target.llPincodeAdd = null;
    target.ivPincodeEdit = null;
    target.ivPincodeCancel = null;
    target.llAddDob = null;
    target.tvDob = null;
    target.ivEditDob = null;
    target.rlAddCategory = null;
    target.tvCategory = null;
    target.ivEditCategory = null;
    target.llEducationList = null;
    target.llAddEducation = null;
    target.tvAddEducation = null;
    target.tvVersionText = null;
    target.rlCategoryContainer = null;

    // Each anonymous listener holds the fragment, so removing it stops the views from keeping the
    // fragment reachable.
    nameEditView.setOnClickListener(null);
    nameEditView = null;
    nameCancelView.setOnClickListener(null);
    nameCancelView = null;
    pincodeAddView.setOnClickListener(null);
    pincodeAddView = null;
    pincodeEditView.setOnClickListener(null);
    pincodeEditView = null;
    pincodeCancelView.setOnClickListener(null);
    pincodeCancelView = null;
    addDobView.setOnClickListener(null);
    addDobView = null;
    editDobView.setOnClickListener(null);
    editDobView = null;
    addCategoryView.setOnClickListener(null);
    addCategoryView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    addEducationView.setOnClickListener(null);
    addEducationView = null;
    versionTextView.setOnClickListener(null);
    // The version view needs both of its listeners cleared.
    versionTextView.setOnLongClickListener(null);
    versionTextView = null;
    categoryContainerView.setOnClickListener(null);
    categoryContainerView = null;
  }
}
