/*
 * Binds the item_terms_and_condition_details layout, which has one mapped view, termText, and no
 * binding variables. inflate builds a new binding each time, bind reuses one already stored on the
 * view, and the dirty-flag methods only track a pending rebind.
 */
package app.payment.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemTermsAndConditionDetailsBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // term_text goes to slot 1, which the private constructor casts to TextView.
    VIEWS_WITH_IDS.put(R.id.term_text, 1);
  }

  public final TextView termText;

  /**
   * Starts with all bits set, so a binding is pending until executeBindings clears the flag to 0.
   */
  private long dirtyFlags = -1;

  public ItemTermsAndConditionDetailsBinding(DataBindingComponent bindingComponent, View root) {
    // An array length of 2 covers slot 1; slot 0 is not read here. If term_text is absent, the
    // slot stays null and termText is null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemTermsAndConditionDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.termText = (TextView) bindings[1];
    // Stores this binding on the root view so that DataBindingUtil.getBinding in bind returns it
    // for the same view later.
    setRootTag(root);
    invalidateAll();
  }

  public static ItemTermsAndConditionDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.item_terms_and_condition_details, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new ItemTermsAndConditionDetailsBinding(null, view);
  }

  public static ItemTermsAndConditionDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTermsAndConditionDetailsBinding bind(View view) {
    // Reuse keeps one binding per view, so calling bind twice on the same view yields the same
    // object.
    ItemTermsAndConditionDetailsBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new ItemTermsAndConditionDetailsBinding(null, view);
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
