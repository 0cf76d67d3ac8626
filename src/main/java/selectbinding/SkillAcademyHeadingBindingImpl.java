/*
 * Binds an inflated heading layout by mapping one TextView id to slot 1 and handing that view to
 * the SkillAcademyHeadingBinding constructor. No variables are bound, so each pass just clears the
 * dirty bit raised by invalidateAll.
 */
package selectbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import bindings.SkillAcademyHeadingBinding;

import com.dornerio.tbapp.select.R;

/**
 * The binding that com.dornerio.tbapp.select.DataBinderMapperImpl builds for layout/skill_academy_heading
 * under this name: the root view and its heading text, no variables.
 */
public class SkillAcademyHeadingBindingImpl extends SkillAcademyHeadingBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // heading_tv goes to slot 1 of the array that mapBindings returns.
    VIEWS_WITH_IDS.put(R.id.heading_tv, 1);
  }

  private long dirtyFlags = -1;
  public SkillAcademyHeadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Two slots, so index 1 exists for the heading view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }
  private SkillAcademyHeadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The cast assumes heading_tv is a TextView. Another widget type throws ClassCastException,
    // and a layout without that id passes null.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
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
    // No observed fields, so no change triggers a rebind.
    return false;
  }

}
