/*
 * Holds the views of the feedback bottom sheet layout, located once in the constructor:
 * mapBindings walks the inflated tree and puts each view whose id is in VIEWS_WITH_IDS into the
 * slot that map gives it, with the root FrameLayout in slot 0. The layout declares no binding
 * variables or observed fields, so executeBindings only resets the dirty flags, and the sheet's
 * code drives the views directly through these fields.
 */
package app.feedback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dornerio.tbapp.feedback.R;

public class FeedbackBottomSheetBinding extends ViewDataBinding {
  /**
   * Null because the layout includes no other layouts.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Maps each view id to its index in the bindings array; indices 1 to 18 are used and 0 is left
   * for the root.
   */
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.celebration_lottie_anim, 1);
    VIEWS_WITH_IDS.put(R.id.feedback_error_iv, 2);
    VIEWS_WITH_IDS.put(R.id.feedback_form_title_tv, 3);
    VIEWS_WITH_IDS.put(R.id.feedback_input_et, 4);
    VIEWS_WITH_IDS.put(R.id.feedback_ll, 5);
    VIEWS_WITH_IDS.put(R.id.feedback_options_container, 6);
    VIEWS_WITH_IDS.put(R.id.feedback_placeholder_view, 7);
    VIEWS_WITH_IDS.put(R.id.feedback_progress_bar, 8);
    VIEWS_WITH_IDS.put(R.id.feedback_retry_button, 9);
    VIEWS_WITH_IDS.put(R.id.feedback_submit_button, 10);
    VIEWS_WITH_IDS.put(R.id.rating_five, 11);
    VIEWS_WITH_IDS.put(R.id.rating_four, 12);
    VIEWS_WITH_IDS.put(R.id.rating_layout, 13);
    VIEWS_WITH_IDS.put(R.id.rating_one, 14);
    VIEWS_WITH_IDS.put(R.id.rating_three, 15);
    VIEWS_WITH_IDS.put(R.id.rating_two, 16);
    VIEWS_WITH_IDS.put(R.id.thank_you_layout, 17);
    VIEWS_WITH_IDS.put(R.id.thank_you_message, 18);
  }

  @NonNull
  public final LottieAnimationView celebrationLottieAnim;

  @NonNull
  public final ImageView feedbackErrorIv;

  @NonNull
  public final TextView feedbackFormTitleTv;

  @NonNull
  public final EditText feedbackInputEt;

  @NonNull
  public final View feedbackLl;

  @NonNull
  public final LinearLayout feedbackOptionsContainer;

  @NonNull
  public final View feedbackPlaceholderView;

  @NonNull
  public final View feedbackProgressBar;

  @NonNull
  public final View feedbackRetryButton;

  @NonNull
  public final TextView feedbackSubmitButton;

  @NonNull
  public final AppCompatImageView ratingFive;

  @NonNull
  public final AppCompatImageView ratingFour;

  @NonNull
  public final View ratingLayout;

  @NonNull
  public final AppCompatImageView ratingOne;

  @NonNull
  public final AppCompatImageView ratingThree;

  @NonNull
  public final AppCompatImageView ratingTwo;

  @NonNull
  public final View thankYouLayout;

  @NonNull
  public final TextView thankYouMessage;

  // views
  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Starts with every bit set, so the binding counts as pending until the first executeBindings
   * clears it.
   */
  private long dirtyFlags = -1;

  public FeedbackBottomSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 19 slots: the root at index 0 plus the 18 views listed in VIEWS_WITH_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, INCLUDES, VIEWS_WITH_IDS));
  }

  private FeedbackBottomSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The last argument is the number of observed local fields, none here, which is why
    // onFieldChange returns false.
    super(bindingComponent, root, 0);
    // Each cast expects the layout's view with that id to have this type; a view of another type
    // fails here with a ClassCastException.
    this.celebrationLottieAnim = (LottieAnimationView) bindings[1];
    this.feedbackErrorIv = (ImageView) bindings[2];
    this.feedbackFormTitleTv = (TextView) bindings[3];
    this.feedbackInputEt = (EditText) bindings[4];
    this.feedbackLl = (View) bindings[5];
    this.feedbackOptionsContainer = (LinearLayout) bindings[6];
    this.feedbackPlaceholderView = (View) bindings[7];
    this.feedbackProgressBar = (View) bindings[8];
    this.feedbackRetryButton = (View) bindings[9];
    this.feedbackSubmitButton = (TextView) bindings[10];
    this.ratingFive = (AppCompatImageView) bindings[11];
    this.ratingFour = (AppCompatImageView) bindings[12];
    this.ratingLayout = (View) bindings[13];
    this.ratingOne = (AppCompatImageView) bindings[14];
    this.ratingThree = (AppCompatImageView) bindings[15];
    this.ratingTwo = (AppCompatImageView) bindings[16];
    this.thankYouLayout = (View) bindings[17];
    this.thankYouMessage = (TextView) bindings[18];
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so the root can be mapped back to its binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending from invalidateAll until the next executeBindings.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value marks the binding dirty; the bit set here is cleared by executeBindings.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
