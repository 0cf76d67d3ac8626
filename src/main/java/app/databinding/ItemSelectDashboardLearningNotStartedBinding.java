/*
 * Abstract binding that exposes one MaterialButton for the not-started learning state. The
 * protected constructor passes the root and the local field count to ViewDataBinding and stores
 * the button a subclass supplies. Since the field is final, it cannot be repointed after
 * construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;
import com.google.android.material.button.MaterialButton;

public abstract class ItemSelectDashboardLearningNotStartedBinding extends ViewDataBinding {
  public final MaterialButton startLearningMb;

  protected ItemSelectDashboardLearningNotStartedBinding(Object bindingComponent, View root, int localFieldCount,
      MaterialButton startLearningMb) {
    super(bindingComponent, root, localFieldCount);
    this.startLearningMb = startLearningMb;
  }

}
