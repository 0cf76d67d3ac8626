/*
 * Holds final references to a recycler list, a loading view, a shimmer placeholder, a spacer view
 * and an included empty-view binding, all set once by a subclass constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import bindings.LayoutExamScreenEmptyViewBinding;

public abstract class FragmentLearnBinding extends ViewDataBinding {
  public final RecyclerView recycler;

  public final View loadingView;

  public final ShimmerFrameLayout shimmer;

  public final View space2;

  /**
   * Unlike the other fields, this holds a binding object for an included layout, not a view.
   */
  public final LayoutExamScreenEmptyViewBinding emptyView;

  /**
   * Fields are assigned in parameter order, and localFieldCount is passed to ViewDataBinding.
   */
  protected FragmentLearnBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView recycler,
      View loadingView,
      ShimmerFrameLayout shimmer,
      View space2,
      LayoutExamScreenEmptyViewBinding emptyView) {
    super(bindingComponent, root, localFieldCount);
    this.recycler = recycler;
    this.loadingView = loadingView;
    this.shimmer = shimmer;
    this.space2 = space2;
    this.emptyView = emptyView;
  }

}
