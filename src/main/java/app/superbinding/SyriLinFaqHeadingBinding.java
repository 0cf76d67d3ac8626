/*
 * Binds the single ComposeView of the FAQ heading layout to a typed field. With no layout
 * variables, the binding's work is finding that view and keeping a dirty flag, which
 * executeBindings, hasPendingBindings and invalidateAll share under the object's lock. bind
 * returns the binding already tagged on a view before building a new one.
 */
package app.superbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class SyriLinFaqHeadingBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.faq_compose_view, 1);
  }

  public final androidx.compose.ui.platform.ComposeView faqComposeView;

  private long dirtyFlags = -1;

  public SyriLinFaqHeadingBinding(DataBindingComponent bindingComponent, View root) {
    // The size 2 leaves room for slot 1, the only slot the id table uses.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }

  private SyriLinFaqHeadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.faqComposeView = (androidx.compose.ui.platform.ComposeView) bindings[1];
    // Tagging the root is what lets DataBindingUtil.getBinding in bind return this same object
    // later.
    setRootTag(root);
    // Schedules the first rebind; with nothing to bind, that pass only clears the flag.
    invalidateAll();
  }

  public static SyriLinFaqHeadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.syri_lin_faq_heading, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new SyriLinFaqHeadingBinding(null, view);
  }

  public static SyriLinFaqHeadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SyriLinFaqHeadingBinding bind(View view) {
    SyriLinFaqHeadingBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new SyriLinFaqHeadingBinding(null, view);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // There are no observed fields, so no field change can mark the binding dirty.
    return false;
  }
}
