/*
 * Abstract data-binding base for a progress layout that keeps a progress bar and four text views
 * as public final fields, each set once in the constructor.
 */
package app.databinding.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseProgressBinding extends ViewDataBinding {
  public final TextView countView;

  public final ProgressBar progressBar;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView percentageView;

  /**
   * Five of the eleven view arguments are stored: emptySubTitleTv fills countView, headingTv2
   * fills titleView, retry fills subtitleView and noNetworkTextView fills percentageView.
   */
  protected BaseProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptySubTitleTv, ImageView emptyViewIv, TextView headingTv, TextView headingTv2,
      ImageView ivCorrect, TextView labelTv, TextView noNetworkTextView,
      ProgressBar progressBar, TextView retry, ImageView retryIcon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countView = emptySubTitleTv;
    this.progressBar = progressBar;
    this.titleView = headingTv2;
    this.subtitleView = retry;
    this.percentageView = noNetworkTextView;
  }
}
