package app.databinding.test;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** The views of fragment_pyp_sections; the class its mapper builds extends this one. */
public abstract class PypSectionsBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  protected PypSectionsBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }
}
