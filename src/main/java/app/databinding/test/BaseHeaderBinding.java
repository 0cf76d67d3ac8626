/*
 * Abstract data-binding base for a header layout that keeps a ConstraintLayout container, an icon
 * and three text views as public final fields, set once in the constructor after ViewDataBinding
 * gets the first three arguments.
 */
package app.databinding.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseHeaderBinding extends ViewDataBinding {
  public final ConstraintLayout headerContainer;

  public final ImageView iconView;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView actionText;

  /**
   * search fills iconView and trackTimeLabel fills actionText; dividerView has no field.
   */
  protected BaseHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerView, ConstraintLayout rootLayout, ImageView search, TextView subTitleLabel,
      TextView titleLabel, TextView trackTimeLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerContainer = rootLayout;
    this.iconView = search;
    this.titleView = titleLabel;
    this.subtitleView = subTitleLabel;
    this.actionText = trackTimeLabel;
  }
}
