/*
 * Binds a new-card screen that has a back arrow and an included layout_atm_card, whose binding is
 * exposed as CardDetailsBindingBase. The constructor adopts that included binding as a child. Each
 * rebind pass clears this binding's flag and then runs the included binding's pending work.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.payment.databinding.CardDetailsBindingBase;
import com.dornerio.tbapp.payment.R;

public class FragmentNewCardBinding extends ViewDataBinding {
  /**
   * Three slots: the root at 0, back_arrow_iv at 1 and the included card layout at 2.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(3);
  static {
    INCLUDES.setIncludes(0,
        new String[] {"layout_atm_card"},
        new int[] {2},
        new int[] {R.layout.layout_atm_card});
  }
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.back_arrow_iv, 1);
  }

  public final ImageView backArrowIv;
  public final CardDetailsBindingBase layoutCard;

  private long dirtyFlags = -1;

  public FragmentNewCardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentNewCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.backArrowIv = (ImageView) bindings[1];
    // mapBindings puts the include's binding object in slot 2; the cast requires layout_atm_card's
    // generated binding to extend CardDetailsBindingBase.
    this.layoutCard = (CardDetailsBindingBase) bindings[2];
    setContainedBinding(this.layoutCard);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    // Hands control to the included card binding so that its pending bindings run in this same
    // pass.
    executeBindingsOn(layoutCard);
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
