/*
 * Binds one language row, exposing its container LinearLayout, its language text and its
 * selected-indicator image as public fields taken from the mapped array. No variables are bound,
 * so executeBindings only clears the flag that invalidateAll sets.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class CoursePracticeLanguageListBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * The three ids take slots 1 to 3, and mapBindings is asked for 4 slots so that index 3 exists.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.language_container, 1);
    VIEWS_WITH_IDS.put(R.id.language_text, 2);
    VIEWS_WITH_IDS.put(R.id.selected_indicator, 3);
  }

  /**
   * Set once from slots 1 to 3 and never written by executeBindings.
   */
  public final LinearLayout languageContainer;
  public final TextView languageText;
  public final ImageView selectedIndicator;

  private long dirtyFlags = -1;

  public CoursePracticeLanguageListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private CoursePracticeLanguageListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the view type in the layout; a mismatch throws ClassCastException when
    // the row is bound.
    this.languageContainer = (LinearLayout) bindings[1];
    this.languageText = (TextView) bindings[2];
    this.selectedIndicator = (ImageView) bindings[3];
    // Links this binding to the root view so the binding can later be looked up from that view.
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
    // Always returns false, because no observable field is watched.
    return false;
  }
}
