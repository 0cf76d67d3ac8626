package testseries.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of item_enrolled_tests_layout that its users reach. The mapper builds ItemEnrolledTestsLayoutBinding, which extends
 * this.
 */
public abstract class EnrolledTestsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected EnrolledTestsLayoutBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }
}
