/*
 * Abstract data-binding base for a submission layout; its constructor accepts two TextViews and a
 * LottieAnimationView, keeps no fields and forwards only the first three arguments to
 * ViewDataBinding.
 */
package app.databinding.test;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class BaseSubmissionBinding extends ViewDataBinding {
  protected BaseSubmissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView subTitle, LottieAnimationView submissionAnimation, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
