/*
 * Binds the item_test_instructions_info layout and exposes its instruction TextView. The static
 * inflate and bind methods go through DataBindingUtil, which reaches the public constructor. The
 * private constructor then stores the view from slot 1, tags the root and marks the binding dirty,
 * and rebinding only clears that flag.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class ItemTestInstructionsInfoBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.instruction_text, 1);
  }

  public final TextView instructionText;

  private long dirtyFlags = -1;

  public ItemTestInstructionsInfoBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemTestInstructionsInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.instructionText = (TextView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  public static ItemTestInstructionsInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters. The generic result is cast to this class, so the call throws if the layout
    // yields a different binding.
    return DataBindingUtil.inflate(inflater, R.layout.item_test_instructions_info, root, attachToRoot);
  }

  public static ItemTestInstructionsInfoBinding inflate(LayoutInflater inflater) {
    // With no parent, the root view is not attached anywhere and its layout attributes have
    // nothing to resolve against.
    return DataBindingUtil.inflate(inflater, R.layout.item_test_instructions_info, null, false);
  }

  public static ItemTestInstructionsInfoBinding bind(View view) {
    // The tag set by setRootTag lets an already bound view return this same binding.
    return DataBindingUtil.bind(view);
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
    return false;
  }
}
