/*
 * Abstract data-binding base for a title header layout that keeps only one TextView, titleView, as
 * a public final field.
 */
package app.databinding.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseTitleBinding extends ViewDataBinding {
  public final TextView titleView;

  /**
   * headerTitle fills titleView; the other four view arguments have no field.
   */
  protected BaseTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cardTitle, ConstraintLayout headerContainer, TextView exploreToday,
      ImageView headerIcon, TextView headerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = headerTitle;
  }
}
