/*
 * Holds final public handles to the success overlay's action text, check animation and three
 * saving texts. The subclass passes in the views it found, in this constructor's parameter order.
 */
package app.payment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SuccessBindingBase extends ViewDataBinding {

    public final android.widget.TextView actionTv;
    public final com.airbnb.lottie.LottieAnimationView checkLottieView;
    public final android.widget.TextView savingDetailsTv;
    public final android.widget.TextView savingTitleTv;
    public final android.widget.TextView savingTv;

    protected SuccessBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView actionTv
        , com.github.mmin18.widget.RealtimeBlurView blurView
        , com.airbnb.lottie.LottieAnimationView checkLottieView
        , android.widget.TextView savingDetailsTv
        , android.widget.TextView savingTitleTv
        , android.widget.TextView savingTv
        , android.widget.TextView titleTv
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Parameters and fields share names, so the subclass's argument order decides which view
        // lands in which field; for example, slot 7 becomes actionTv.
        this.actionTv = actionTv;
        this.checkLottieView = checkLottieView;
        this.savingDetailsTv = savingDetailsTv;
        this.savingTitleTv = savingTitleTv;
        this.savingTv = savingTv;
    }
}
