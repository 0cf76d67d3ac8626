/*
 * Gives callers a filter item's card and title views as final fields; a subclass supplies both
 * through the constructor, which stores them as given after passing the rest to ViewDataBinding.
 */
package app.superbinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.google.android.material.card.MaterialCardView;

/** The views of item_filter_layout; the class its mapper builds extends this one. */
public abstract class ItemFilterLayoutBinding extends ViewDataBinding {
  public final MaterialCardView cardView;
  public final TextView tvTitle;

  protected ItemFilterLayoutBinding(Object bindingComponent, View root, int localFieldCount,
      MaterialCardView cardView,
      TextView tvTitle) {
    super(bindingComponent, root, localFieldCount);
    this.cardView = cardView;
    this.tvTitle = tvTitle;
  }
}
