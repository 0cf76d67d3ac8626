/*
 * Binds the referral fragment's views and click handlers to the layout, in the way
 * ButterKnife-style binders do, and undoes it all in unbind. The constructor looks up each
 * required view by id, casts it to the fragment field's type and assigns it. Clickable views get a
 * debouncing listener that forwards to a fragment method. unbind clears both the fragment fields
 * and the listeners so that the fragment no longer holds the layout's views. The constructor must
 * run after the layout is inflated, and unbind must run at most once.
 */
package com.dornerio.tbapp.android.referral.referral_page_mvp;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

/**
 * One binder instance serves one fragment and one inflated view hierarchy.
 */
public class ReferralPageFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind, which sets it to null; that null then marks the
   * bindings as already cleared.
   */
  private ReferralPageFragment target;

  /**
   * These view fields exist only so that unbind can remove the listeners; some of them, such as
   * the code card and share buttons, have no matching field on the fragment.
   */
  private View redeemButtonView;

  private View messengerShareView;

  private View referralCodeCardView;

  private View tncTextView;

  private View moreShareView;

  private View plusIvView;

  private View fbShareView;

  private View whatsappShareView;

  /**
   * The source view must already contain every id used below, because each lookup is a required
   * one.
   */
  public ReferralPageFragment_ViewBinding(final ReferralPageFragment target, View source) {
    this.target = target;

    // A required lookup fails with the quoted description when the id is missing or the view has
    // the wrong type, so a layout change shows up here at bind time rather than later as a null
    // field.
    target.referralCode = Utils.findRequiredViewAsType(source, R.id.referral_code, "field 'referralCode'", TextView.class);
    View view;
    // This view is bound twice, once as a field and once as a click target, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.referral_redeem_button, "field 'referralRedeemButton' and method 'redeemReferralCode'");
    target.referralRedeemButton = Utils.castView(view, R.id.referral_redeem_button, "field 'referralRedeemButton'", TextView.class);
    redeemButtonView = view;
    // The debouncing listener drops rapid repeat taps, so one tap on redeem leads to one call to
    // redeemReferralCode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redeemReferralCode();
      }
    });
    target.referralCodeInput = Utils.findRequiredViewAsType(source, R.id.redeem_promotion_code, "field 'referralCodeInput'", EditText.class);
    target.referralScrollView = Utils.findRequiredViewAsType(source, R.id.container_referral_page, "field 'referralScrollView'", ScrollView.class);
    target.noNetworkView = Utils.findRequiredViewAsType(source, R.id.empty_state_no_network_container, "field 'noNetworkView'", LinearLayout.class);
    target.emptyStateView = Utils.findRequiredViewAsType(source, R.id.empty_state_error_container, "field 'emptyStateView'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // This container is kept as a plain View with no cast, so any view type in the layout fits
    // this field.
    target.enterReferralCodeContainer = Utils.findRequiredView(source, R.id.enter_referral_code_container, "field 'enterReferralCodeContainer'");
    target.explanation1 = Utils.findRequiredViewAsType(source, R.id.explanation1, "field 'explanation1'", TextView.class);
    target.explanation2 = Utils.findRequiredViewAsType(source, R.id.explanation2, "field 'explanation2'", TextView.class);
    target.explanation3 = Utils.findRequiredViewAsType(source, R.id.explanation3, "field 'explanation3'", TextView.class);
    target.leaderboardLl = Utils.findRequiredViewAsType(source, R.id.leaderboard_ll, "field 'leaderboardLl'", LinearLayout.class);
    target.referralImageLl = Utils.findRequiredViewAsType(source, R.id.referral_image_ll, "field 'referralImageLl'", LinearLayout.class);
    target.termsConditionsTv = Utils.findRequiredViewAsType(source, R.id.terms_conditions_tv, "field 'termsConditionsTv'", TextView.class);
    // The plus icon and the terms text container further down both call onTncClicked, so either
    // one toggles the terms section.
    view = Utils.findRequiredView(source, R.id.plus_iv, "field 'plusIv' and method 'onTncClicked'");
    target.plusIv = Utils.castView(view, R.id.plus_iv, "field 'plusIv'", ImageView.class);
    plusIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTncClicked();
      }
    });
    target.tncLl = Utils.findRequiredViewAsType(source, R.id.tnc_ll, "field 'tncLl'", LinearLayout.class);
    target.referralIv = Utils.findRequiredViewAsType(source, R.id.referral_bg_iv, "field 'referralIv'", ImageView.class);
    target.leaderboardIv = Utils.findRequiredViewAsType(source, R.id.leaderboard_iv, "field 'leaderboardIv'", ImageView.class);
    // The code card is bound only as a click target; copyCode runs on tap, and no fragment field
    // refers to this view.
    view = Utils.findRequiredView(source, R.id.referral_code_card, "method 'copyCode'");
    referralCodeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyCode();
      }
    });
    // The four share targets each call their own fragment method, one method per channel.
    view = Utils.findRequiredView(source, R.id.whatsapp_share, "method 'shareCodeWhatsapp'");
    whatsappShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareCodeWhatsapp();
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_share, "method 'shareCodeFacebook'");
    fbShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareCodeFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.messenger_share, "method 'shareCodeMessenger'");
    messengerShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareCodeMessenger();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_share, "method 'shareCodeOthers'");
    moreShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareCodeOthers();
      }
    });
    view = Utils.findRequiredView(source, R.id.tnc_text_ll, "method 'onTncClicked'");
    tncTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTncClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the fragment.
    ReferralPageFragment target = this.target;
    // A second call to unbind throws here instead of failing on the null listener views further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared first so that the fragment holds no views from a destroyed
    // layout.
    target.referralCode = null;
    target.referralRedeemButton = null;
    target.referralCodeInput = null;
    target.referralScrollView = null;
    target.noNetworkView = null;
    target.emptyStateView = null;
    target.progressBar = null;
    target.enterReferralCodeContainer = null;
    target.explanation1 = null;
    target.explanation2 = null;
    target.explanation3 = null;
    target.leaderboardLl = null;
    target.referralImageLl = null;
    target.termsConditionsTv = null;
    target.plusIv = null;
    target.tncLl = null;
    target.referralIv = null;
    target.leaderboardIv = null;

    // Each listener is removed before its reference is dropped, so the view no longer points back
    // to the fragment through the anonymous listener.
    redeemButtonView.setOnClickListener(null);
    redeemButtonView = null;
    plusIvView.setOnClickListener(null);
    plusIvView = null;
    referralCodeCardView.setOnClickListener(null);
    referralCodeCardView = null;
    whatsappShareView.setOnClickListener(null);
    whatsappShareView = null;
    fbShareView.setOnClickListener(null);
    fbShareView = null;
    messengerShareView.setOnClickListener(null);
    messengerShareView = null;
    moreShareView.setOnClickListener(null);
    moreShareView = null;
    tncTextView.setOnClickListener(null);
    tncTextView = null;
  }
}
