/*
 * Abstract base for the solution screen binding. It holds five views: two RecyclerViews, a header
 * TextView, an overlay LinearLayout and a plain View. The constructor forwards the binding
 * component, root and field count to ViewDataBinding and stores the views it receives. A subclass
 * does the tree mapping and must pass the views in this parameter order.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.test.R;

public abstract class FragmentTestSolutionBinding extends ViewDataBinding {
  public final RecyclerView bottomQuestionsRv;

  public final TextView btnHeaderOpenPdf;

  public final RecyclerView maskCheckRecyclerView;

  public final LinearLayout overlayContainer;

  /**
   * Typed only as View, so callers must cast it to use anything beyond View methods.
   */
  public final View sectionFilterItem;

  protected FragmentTestSolutionBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView bottomQuestionsRv,
      TextView btnHeaderOpenPdf,
      RecyclerView maskCheckRecyclerView,
      LinearLayout overlayContainer,
      View sectionFilterItem) {
    // The parent must be built before the final fields are set, so the views are stored only after
    // this call.
    super(bindingComponent, root, localFieldCount);
    this.bottomQuestionsRv = bottomQuestionsRv;
    this.btnHeaderOpenPdf = btnHeaderOpenPdf;
    this.maskCheckRecyclerView = maskCheckRecyclerView;
    this.overlayContainer = overlayContainer;
    this.sectionFilterItem = sectionFilterItem;
  }

}
