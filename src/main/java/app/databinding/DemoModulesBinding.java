/*
 * Gives typed access to the modules RecyclerView of a demo modules layout; a subclass supplies the
 * view, which is stored after the root and local field count go to ViewDataBinding.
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

public abstract class DemoModulesBinding extends ViewDataBinding {
  public final RecyclerView modules;

  protected DemoModulesBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView modules) {
    super(bindingComponent, root, localFieldCount);
    this.modules = modules;
  }

}
