/*
 * Abstract binding that exposes a single RecyclerView for target entries as a final field. It is
 * set once in the constructor, after the component, root and observed-field count are handed to
 * ViewDataBinding.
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

import com.dornerio.tbapp.ui.R;

public abstract class CylaTixGroupedTargetsBinding extends ViewDataBinding {
  public final RecyclerView targetsRecyclerView;

  protected CylaTixGroupedTargetsBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView targetsRecyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.targetsRecyclerView = targetsRecyclerView;
  }

}
