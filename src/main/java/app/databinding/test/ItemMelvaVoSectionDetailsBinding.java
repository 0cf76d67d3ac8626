/*
 * Exposes the title, value and cutoff texts and the progress bar of a section details layout as
 * final fields. These are filled from one mapBindings pass over the view tree. After tagging the
 * root, the constructor calls invalidateAll, which sets the flag and requests a rebind.
 * executeBindings has no expressions to run and only resets the flag, so hasPendingBindings turns
 * false once it has run.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class ItemMelvaVoSectionDetailsBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.section_title_text, 1);
    VIEWS_WITH_IDS.put(R.id.section_value_text, 2);
    VIEWS_WITH_IDS.put(R.id.section_progress, 3);
    // Slot order is title text 1, value text 2, progress bar 3 and cutoff text 4. Each slot is
    // cast in the constructor to the type of its field.
    VIEWS_WITH_IDS.put(R.id.section_cutoff_text, 4);
  }

  public final TextView sectionTitleText;
  public final TextView sectionValueText;
  public final ProgressBar sectionProgress;
  public final TextView sectionCutoffText;

  /**
   * Starts at -1, all bits set, so the binding counts as pending before invalidateAll narrows it
   * to 1.
   */
  private long dirtyFlags = -1;

  public ItemMelvaVoSectionDetailsBinding(DataBindingComponent bindingComponent, View root) {
    // Five entries: slot 0 plus the four mapped slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemMelvaVoSectionDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.sectionTitleText = (TextView) bindings[1];
    this.sectionValueText = (TextView) bindings[2];
    this.sectionProgress = (ProgressBar) bindings[3];
    this.sectionCutoffText = (TextView) bindings[4];
    setRootTag(root);
    invalidateAll();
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
