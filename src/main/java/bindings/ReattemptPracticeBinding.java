package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of fragment_reattempt_practice that ReattemptPracticeFragment reaches. The mapper
 * builds FragmentReattemptPracticeBinding, which extends this.
 */
public abstract class ReattemptPracticeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvReattempt;

  protected ReattemptPracticeBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView rvReattempt) {
    super(bindingComponent, root, localFieldCount);
    this.rvReattempt = rvReattempt;
  }
}
