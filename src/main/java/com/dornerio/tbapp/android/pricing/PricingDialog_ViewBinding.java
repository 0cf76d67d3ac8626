/*
 * Connects the view fields of a PricingDialog to the views with matching ids under a given root
 * view, and later disconnects them. The constructor looks up each view once and assigns it
 * straight into the dialog's fields, so the dialog can use them as soon as this object is built.
 * unbind sets the same fields back to null. The binding holds the dialog between these two calls,
 * and unbind may run only once.
 */
package com.dornerio.tbapp.android.pricing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class PricingDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are bound; it is null once unbind has run, and that is how a repeated
   * unbind is detected.
   */
  private PricingDialog target;

  /**
   * Each lookup searches source by id, and ButterKnife's required lookups throw when the id is
   * absent; the quoted field name only feeds that error message. The typed lookups cast to the
   * given class, so a layout whose view at that id has another type fails here rather than on
   * first use.
   */
  public PricingDialog_ViewBinding(PricingDialog target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.subHeader = Utils.findRequiredViewAsType(source, R.id.subheader, "field 'subHeader'", TextView.class);
    target.subHeaderReferralText = Utils.findRequiredViewAsType(source, R.id.subheaderReferralText, "field 'subHeaderReferralText'", TextView.class);
    target.tbPasses = Utils.findRequiredViewAsType(source, R.id.passes, "field 'tbPasses'", LinearLayout.class);
    target.myPasses = Utils.findRequiredViewAsType(source, R.id.my_passes, "field 'myPasses'", LinearLayout.class);
    // These fields take the plain View type, so no cast is applied.
    target.containerView = Utils.findRequiredView(source, R.id.container, "field 'containerView'");
    target.expiryView = Utils.findRequiredView(source, R.id.expiry, "field 'expiryView'");
    target.serverErrorView = Utils.findRequiredView(source, R.id.empty_state_error_container, "field 'serverErrorView'");
    target.networkErrorView = Utils.findRequiredView(source, R.id.empty_state_no_network_container, "field 'networkErrorView'");
    target.progressView = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressView'");
    target.flag1 = Utils.findRequiredView(source, R.id.flag_1, "field 'flag1'");
    target.flag2 = Utils.findRequiredView(source, R.id.flag_2, "field 'flag2'");
    target.expiryHeader = Utils.findRequiredViewAsType(source, R.id.expiry_header_text, "field 'expiryHeader'", TextView.class);
    target.expirySubHeader = Utils.findRequiredViewAsType(source, R.id.expiry_subheader_text, "field 'expirySubHeader'", TextView.class);
    target.couponApplyTv = Utils.findRequiredViewAsType(source, R.id.coupon_apply_tv, "field 'couponApplyTv'", TextView.class);
    target.couponSuccessRL = Utils.findRequiredViewAsType(source, R.id.coupon_success_rl, "field 'couponSuccessRL'", RelativeLayout.class);
    target.changeCouponTV = Utils.findRequiredViewAsType(source, R.id.coupon_change_tv, "field 'changeCouponTV'", TextView.class);
  }

  @Override
  public void unbind() {
    PricingDialog target = this.target;
    // Enforces single use: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the dialog once unbind
    // returns.
    this.target = null;

    // Nulling each field drops the dialog's references to the views, so they can be released.
    target.toolbar = null;
    target.header = null;
    target.subHeader = null;
    target.subHeaderReferralText = null;
    target.tbPasses = null;
    target.myPasses = null;
    target.containerView = null;
    target.expiryView = null;
    target.serverErrorView = null;
    target.networkErrorView = null;
    target.progressView = null;
    target.flag1 = null;
    target.flag2 = null;
    target.expiryHeader = null;
    target.expirySubHeader = null;
    target.couponApplyTv = null;
    target.couponSuccessRL = null;
    target.changeCouponTV = null;
  }
}
