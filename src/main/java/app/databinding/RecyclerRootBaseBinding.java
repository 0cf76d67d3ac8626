package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the bindings whose layout holds one RecyclerView with the id rv.
 */
public abstract class RecyclerRootBaseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  protected RecyclerRootBaseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }
}
