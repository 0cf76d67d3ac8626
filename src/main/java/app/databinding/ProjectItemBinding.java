/*
 * Exposes the single RecyclerView named projects from its layout. A subclass locates that view and
 * passes it to the constructor, which first lets ViewDataBinding record the root and
 * observed-field count, then keeps the list in a public final field.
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

public abstract class ProjectItemBinding extends ViewDataBinding {
  public final RecyclerView projects;

  protected ProjectItemBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView projects) {
    super(bindingComponent, root, localFieldCount);
    this.projects = projects;
  }

}
