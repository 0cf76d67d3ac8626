/*
 * Binds a goals bottom-sheet row made of an item container, a radio button and a title text,
 * without variables or observers. Views reach the fields through mapBindings and the private
 * constructor. After that the class keeps only one dirty flag, which the framework reads and
 * clears around each rebind.
 */
package app.superbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class LayoutGoalsBottomSheetItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots 1 to 3 here must line up with the bindings[1] to bindings[3] casts in the private
    // constructor.
    VIEWS_WITH_IDS.put(R.id.tag_item_layout, 1);
    VIEWS_WITH_IDS.put(R.id.tag_radio_button, 2);
    VIEWS_WITH_IDS.put(R.id.tag_title_tv, 3);
  }

  public final View tagItemLayout;
  public final RadioButton tagRadioButton;
  public final TextView tagTitleTv;

  private long dirtyFlags = -1;

  public LayoutGoalsBottomSheetItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private LayoutGoalsBottomSheetItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tagItemLayout = (View) bindings[1];
    this.tagRadioButton = (RadioButton) bindings[2];
    this.tagTitleTv = (TextView) bindings[3];
    setRootTag(root);
    // Sets dirtyFlags to 1 and schedules a rebind; executeBindings then sets it back to 0, so
    // hasPendingBindings is true until the first pass runs.
    invalidateAll();
  }

  public static LayoutGoalsBottomSheetItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.layout_goals_bottom_sheet_item, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new LayoutGoalsBottomSheetItemBinding(null, view);
  }

  public static LayoutGoalsBottomSheetItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutGoalsBottomSheetItemBinding bind(View view) {
    LayoutGoalsBottomSheetItemBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new LayoutGoalsBottomSheetItemBinding(null, view);
  }

  @Override
  protected void executeBindings() {
    // There are no views to update, so a rebind only records that nothing is pending.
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
    // Returns false because the binding watches no fields, so no field change can trigger a
    // rebind.
    return false;
  }
}
