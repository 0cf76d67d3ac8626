/*
 * Holds six views for a collapsed row: an arrow icon, a load-more label inside its own layout, a
 * RecyclerView of tests, and texts for a total and a year. A concrete subclass finds these views
 * and passes them in.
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

public abstract class ItemPypCollapsedStateBinding extends ViewDataBinding {
  public final ImageView arrowIcon;

  public final TextView loadMore;

  public final LinearLayout loadMoreLayout;

  public final RecyclerView testsRecyclerView;

  public final TextView totalTestsText;

  public final TextView yearText;

  /**
   * Each argument is assigned unchanged to the final field of the same name, and localFieldCount
   * goes to the base class.
   */
  protected ItemPypCollapsedStateBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView arrowIcon,
      TextView loadMore,
      LinearLayout loadMoreLayout,
      RecyclerView testsRecyclerView,
      TextView totalTestsText,
      TextView yearText) {
    super(bindingComponent, root, localFieldCount);
    this.arrowIcon = arrowIcon;
    this.loadMore = loadMore;
    this.loadMoreLayout = loadMoreLayout;
    this.testsRecyclerView = testsRecyclerView;
    this.totalTestsText = totalTestsText;
    this.yearText = yearText;
  }

}
