/*
 * Abstract data-binding base for a footer layout that keeps four views as public final fields,
 * each assigned once after the first three arguments go to ViewDataBinding.
 */
package app.databinding.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseFooterBinding extends ViewDataBinding {
  public final TextView titleView;

  public final ImageView iconView;

  public final View dividerView;

  public final TextView subtitleView;

  /**
   * titleTv fills titleView, labelTv fills subtitleView and icQuestionCompleted fills iconView, so
   * field names do not follow argument names.
   */
  protected BaseFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerView, ImageView icNext, ImageView icQuestionCompleted, ImageView lastIcon,
      TextView titleTv, TextView labelTv, TextView questionDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.titleView = titleTv;
    this.iconView = icQuestionCompleted;
    this.subtitleView = labelTv;
  }
}
