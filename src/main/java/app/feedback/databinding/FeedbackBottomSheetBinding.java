package app.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class FeedbackBottomSheetBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View celebrationLottieAnim;
  public final ImageView feedbackErrorIv;
  public final TextView feedbackFormTitleTv;
  public final TextView feedbackInputEt;
  public final View feedbackLl;
  public final FrameLayout feedbackOptionsContainer;
  public final View feedbackPlaceholderView;
  public final View feedbackProgressBar;
  public final View feedbackRetryButton;
  public final TextView feedbackSubmitButton;
  public final View ratingFive;
  public final View ratingFour;
  public final View ratingLayout;
  public final View ratingOne;
  public final View ratingThree;
  public final View ratingTwo;
  public final View thankYouLayout;
  public final TextView thankYouMessage;

  private FeedbackBottomSheetBinding(FrameLayout rootView, View celebrationLottieAnim, ImageView feedbackErrorIv, TextView feedbackFormTitleTv, TextView feedbackInputEt, View feedbackLl, FrameLayout feedbackOptionsContainer, View feedbackPlaceholderView, View feedbackProgressBar, View feedbackRetryButton, TextView feedbackSubmitButton, View ratingFive, View ratingFour, View ratingLayout, View ratingOne, View ratingThree, View ratingTwo, View thankYouLayout, TextView thankYouMessage) {
    this.rootView = rootView;
    this.celebrationLottieAnim = celebrationLottieAnim;
    this.feedbackErrorIv = feedbackErrorIv;
    this.feedbackFormTitleTv = feedbackFormTitleTv;
    this.feedbackInputEt = feedbackInputEt;
    this.feedbackLl = feedbackLl;
    this.feedbackOptionsContainer = feedbackOptionsContainer;
    this.feedbackPlaceholderView = feedbackPlaceholderView;
    this.feedbackProgressBar = feedbackProgressBar;
    this.feedbackRetryButton = feedbackRetryButton;
    this.feedbackSubmitButton = feedbackSubmitButton;
    this.ratingFive = ratingFive;
    this.ratingFour = ratingFour;
    this.ratingLayout = ratingLayout;
    this.ratingOne = ratingOne;
    this.ratingThree = ratingThree;
    this.ratingTwo = ratingTwo;
    this.thankYouLayout = thankYouLayout;
    this.thankYouMessage = thankYouMessage;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FeedbackBottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FeedbackBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feedback_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedbackBottomSheetBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.celebration_lottie_anim;
      View celebrationLottieAnim = rootView.findViewById(id);
      if (celebrationLottieAnim == null) {
        break missingId;
      }
      id = R.id.feedback_error_iv;
      ImageView feedbackErrorIv = rootView.findViewById(id);
      if (feedbackErrorIv == null) {
        break missingId;
      }
      id = R.id.feedback_form_title_tv;
      TextView feedbackFormTitleTv = rootView.findViewById(id);
      if (feedbackFormTitleTv == null) {
        break missingId;
      }
      id = R.id.feedback_input_et;
      TextView feedbackInputEt = rootView.findViewById(id);
      if (feedbackInputEt == null) {
        break missingId;
      }
      id = R.id.feedback_ll;
      View feedbackLl = rootView.findViewById(id);
      if (feedbackLl == null) {
        break missingId;
      }
      id = R.id.feedback_options_container;
      FrameLayout feedbackOptionsContainer = rootView.findViewById(id);
      if (feedbackOptionsContainer == null) {
        break missingId;
      }
      id = R.id.feedback_placeholder_view;
      View feedbackPlaceholderView = rootView.findViewById(id);
      if (feedbackPlaceholderView == null) {
        break missingId;
      }
      id = R.id.feedback_progress_bar;
      View feedbackProgressBar = rootView.findViewById(id);
      if (feedbackProgressBar == null) {
        break missingId;
      }
      id = R.id.feedback_retry_button;
      View feedbackRetryButton = rootView.findViewById(id);
      if (feedbackRetryButton == null) {
        break missingId;
      }
      id = R.id.feedback_submit_button;
      TextView feedbackSubmitButton = rootView.findViewById(id);
      if (feedbackSubmitButton == null) {
        break missingId;
      }
      id = R.id.rating_five;
      View ratingFive = rootView.findViewById(id);
      if (ratingFive == null) {
        break missingId;
      }
      id = R.id.rating_four;
      View ratingFour = rootView.findViewById(id);
      if (ratingFour == null) {
        break missingId;
      }
      id = R.id.rating_layout;
      View ratingLayout = rootView.findViewById(id);
      if (ratingLayout == null) {
        break missingId;
      }
      id = R.id.rating_one;
      View ratingOne = rootView.findViewById(id);
      if (ratingOne == null) {
        break missingId;
      }
      id = R.id.rating_three;
      View ratingThree = rootView.findViewById(id);
      if (ratingThree == null) {
        break missingId;
      }
      id = R.id.rating_two;
      View ratingTwo = rootView.findViewById(id);
      if (ratingTwo == null) {
        break missingId;
      }
      id = R.id.thank_you_layout;
      View thankYouLayout = rootView.findViewById(id);
      if (thankYouLayout == null) {
        break missingId;
      }
      id = R.id.thank_you_message;
      TextView thankYouMessage = rootView.findViewById(id);
      if (thankYouMessage == null) {
        break missingId;
      }
      return new FeedbackBottomSheetBinding((FrameLayout) rootView, celebrationLottieAnim, feedbackErrorIv, feedbackFormTitleTv, feedbackInputEt, feedbackLl, feedbackOptionsContainer, feedbackPlaceholderView, feedbackProgressBar, feedbackRetryButton, feedbackSubmitButton, ratingFive, ratingFour, ratingLayout, ratingOne, ratingThree, ratingTwo, thankYouLayout, thankYouMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
