/*
 * Binds MobileVerificationDialog's views: the constructor looks up each view by id in the given
 * root and assigns it to the dialog's matching field. ViewFinder returns each view cast to the
 * field's declared type, and the quoted field name is passed along with it. unbind sets every one
 * of those fields back to null and drops the target. A second call to unbind throws instead of
 * running again.
 */
package com.dornerio.testapp.mobileverification;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dornerio.tbapp.customviews.PinEditText;

import bindings.ViewFinder;

public class MobileVerificationDialog_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is how a repeat unbind is detected.
     */
    private MobileVerificationDialog target;

    /**
     * All lookups run here, so the root given as source must already hold every listed id.
     */
    public MobileVerificationDialog_ViewBinding(MobileVerificationDialog target, View source) {
        this.target = target;

        target.dialogTitle = ViewFinder.findViewAsType(source, R.id.title_text, "field 'dialogTitle'", TextView.class);
        target.freePassCL = ViewFinder.findViewAsType(source, R.id.free_pass_cl, "field 'freePassCL'", ConstraintLayout.class);
        target.dialogSubTitle = ViewFinder.findViewAsType(source, R.id.subtitle_text, "field 'dialogSubTitle'", TextView.class);
        target.editCode = ViewFinder.findViewAsType(source, R.id.edit_code, "field 'editCode'", TextView.class);
        target.editNumber = ViewFinder.findViewAsType(source, R.id.edit_number, "field 'editNumber'", EditText.class);
        target.dialogSubmit = ViewFinder.findViewAsType(source, R.id.submit_text, "field 'dialogSubmit'", TextView.class);
        target.editOtps = ViewFinder.findViewAsType(source, R.id.firstPinView, "field 'editOtps'", PinEditText.class);
        target.resendOtp = ViewFinder.findViewAsType(source, R.id.edit_otp_resend, "field 'resendOtp'", TextView.class);
        target.resendProgress = ViewFinder.findViewAsType(source, R.id.resend_progress, "field 'resendProgress'", ProgressBar.class);
        target.callOtp = ViewFinder.findViewAsType(source, R.id.edit_otp_call, "field 'callOtp'", TextView.class);
        target.callProgress = ViewFinder.findViewAsType(source, R.id.call_progress, "field 'callProgress'", ProgressBar.class);
        target.statusOtp = ViewFinder.findViewAsType(source, R.id.edit_otp_status, "field 'statusOtp'", TextView.class);
        target.editCredentialsLayout = ViewFinder.findViewAsType(source, R.id.edit_credentials, "field 'editCredentialsLayout'",
                LinearLayout.class);
        target.editOtpLayout = ViewFinder.findViewAsType(source, R.id.edit_otp_flow, "field 'editOtpLayout'", LinearLayout.class);
        target.progress = ViewFinder.findViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        // The bar field is a plain View, so it needs no cast and uses findView rather than
        // findViewAsType.
        target.editOtpBar = ViewFinder.findView(source, R.id.edit_otp_hint_bar, "field 'editOtpBar'");
        target.badgeTitleTV = ViewFinder.findViewAsType(source, R.id.badge_title_tv, "field 'badgeTitleTV'", TextView.class);
        target.mobileVerificationFreePassSubtitle = ViewFinder.findViewAsType(source, R.id.mobiel_verification_free_pass_subtitle, "field 'mobileVerificationFreePassSubtitle'", TextView.class);
        target.doItLaterText = ViewFinder.findViewAsType(source, R.id.doitlater_text, "field 'doItLaterText'", TextView.class);
        target.optHintTv = ViewFinder.findViewAsType(source, R.id.edit_otp_hint, "field 'optHintTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is cleared before the views are nulled, so
        // a second call sees null and throws rather than running the nulling again.
        MobileVerificationDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each field assigned in the constructor is nulled here, so the dialog keeps no views
        // after unbinding.
        target.dialogTitle = null;
        target.freePassCL = null;
        target.dialogSubTitle = null;
        target.editCode = null;
        target.editNumber = null;
        target.dialogSubmit = null;
        target.editOtps = null;
        target.resendOtp = null;
        target.resendProgress = null;
        target.callOtp = null;
        target.callProgress = null;
        target.statusOtp = null;
        target.editCredentialsLayout = null;
        target.editOtpLayout = null;
        target.progress = null;
        target.editOtpBar = null;
        target.badgeTitleTV = null;
        target.mobileVerificationFreePassSubtitle = null;
        target.doItLaterText = null;
        target.optHintTv = null;

    }
}
