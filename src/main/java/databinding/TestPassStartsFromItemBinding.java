/*
 * Binds a row that includes a card layout and forwards rebinding and pending checks to the card's
 * own binding. The listener and pass setters store their argument in inherited fields, set a dirty
 * bit and schedule a rebind. invalidateAll also invalidates the card, and executeBindings runs the
 * card's bindings immediately.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.payment.R;

public class TestPassStartsFromItemBinding extends app.payment.databinding.TestPassStartsFromItemBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  private static final SparseIntArray VIEWS_WITH_IDS = null;
  static {
    INCLUDES = new ViewDataBinding.IncludedLayouts(2);
    // Registers the included card layout under the root (index 0) at binding slot 1, so
    // mapBindings places the card's own binding object in bindings[1].
    INCLUDES.setIncludes(0, new String[] {"include_test_pass_starts_from_card"}, new int[] {1}, new int[] {R.layout.include_test_pass_starts_from_card});
  }


  private long dirtyFlags = -1;

  public TestPassStartsFromItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }

  private TestPassStartsFromItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (IncludeTestPassStartsFromCardBinding) bindings[1]
        );
    root.setTag(null);
    setContainedBinding(testPassStartsFromCard);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setListener(Object listener) {
    this.mListener = listener;
    synchronized(this) {
      // Bit 0x2 marks the listener as changed, while pass uses 0x4 and a full invalidation uses
      // 0x8, so each source of change has its own bit.
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setPass(Object pass) {
    this.mPass = pass;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(testPassStartsFromCard);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending if this row has dirty bits, or if the included card still has work of its own.
    return testPassStartsFromCard.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x8L;
    }
    testPassStartsFromCard.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
