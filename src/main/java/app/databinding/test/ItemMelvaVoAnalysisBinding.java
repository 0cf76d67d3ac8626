/*
 * Gives direct access to the overall value text and to two LinearLayouts, criteria and sections,
 * of an analysis layout. The fields are assigned once in the constructor from the array that
 * mapBindings builds. No data is bound, so any content must be set through these fields. The
 * rebind cycle only sets and clears the dirty flag.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class ItemMelvaVoAnalysisBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.criteria_container, 1);
    VIEWS_WITH_IDS.put(R.id.overall_value_text, 2);
    // The slot numbers are the indices read in the constructor: 1 and 3 are cast to LinearLayout
    // and 2 to TextView. The array size 4 in the public constructor must stay one above the
    // highest slot.
    VIEWS_WITH_IDS.put(R.id.sections_container, 3);
  }

  public final LinearLayout criteriaContainer;
  public final TextView overallValueText;
  public final LinearLayout sectionsContainer;

  private long dirtyFlags = -1;

  public ItemMelvaVoAnalysisBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemMelvaVoAnalysisBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.criteriaContainer = (LinearLayout) bindings[1];
    this.overallValueText = (TextView) bindings[2];
    this.sectionsContainer = (LinearLayout) bindings[3];
    setRootTag(root);
    // Runs last so that every field is set before the first rebind is requested.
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
