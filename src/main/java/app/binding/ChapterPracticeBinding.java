/*
 * Base binding of the chapter practice layout, holding its practice list and topics navigation
 * button, which a subclass finds in the view tree and passes in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.study_module.R;

public abstract class ChapterPracticeBinding extends ViewDataBinding {
  public final RecyclerView practiceRv;

  public final TextView topicsNavigationBtn;

  /**
   * localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
   * watches; the two views arrive in this order.
   */
  protected ChapterPracticeBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView practiceRv,
      TextView topicsNavigationBtn) {
    super(bindingComponent, root, localFieldCount);
    this.practiceRv = practiceRv;
    this.topicsNavigationBtn = topicsNavigationBtn;
  }

}
