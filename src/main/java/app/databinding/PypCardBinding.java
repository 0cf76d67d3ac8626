/*
 * Exposes the views of a card: a year label, a RecyclerView of tests, and a view-more row made of
 * a text button and an arrow image inside a LinearLayout container. A subclass resolves all five
 * views and passes them to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.ui.R;

public abstract class PypCardBinding extends ViewDataBinding {
  public final TextView btnViewMore;

  public final ImageView ivArrow;

  public final RecyclerView rvTests;

  public final TextView tvYear;

  public final LinearLayout viewMoreContainer;

  protected PypCardBinding(Object bindingComponent, View root, int localFieldCount,
      TextView btnViewMore,
      ImageView ivArrow,
      RecyclerView rvTests,
      TextView tvYear,
      LinearLayout viewMoreContainer) {
    // ViewDataBinding takes the root and localFieldCount first; the five views are then stored as
    // given, with no null check.
    super(bindingComponent, root, localFieldCount);
    this.btnViewMore = btnViewMore;
    this.ivArrow = ivArrow;
    this.rvTests = rvTests;
    this.tvYear = tvYear;
    this.viewMoreContainer = viewMoreContainer;
  }

}
