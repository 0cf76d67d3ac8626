/*
 * Fills in a subsection row binding whose view fields are declared in its superclass. The
 * container, an indicator view and two TextViews are found by ID and passed up through the super
 * constructor. The view-model and subsection setters only store their argument in the inherited
 * field; they set no dirty bit and request no rebind, and rebinding just clears the flags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_test_series_module.R;
import com.dornerio.tbapp.models.testSeriesSections.models.Subsection;

import app.sections.adapter.SectionViewModel;
import testseries.databinding.SubsectionItemBinding;

public class TestSeriesSectionItemSubsectionBinding extends SubsectionItemBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots 1 to 4 are passed to the super constructor by position in this order, so reordering
    // entries would hand the wrong views to the superclass.
    VIEWS_WITH_IDS.put(R.id.subsection_container, 1);
    VIEWS_WITH_IDS.put(R.id.subsection_indicator, 2);
    VIEWS_WITH_IDS.put(R.id.subsection_name_tv, 3);
    VIEWS_WITH_IDS.put(R.id.subsection_test_info_tv, 4);
  }

  private long dirtyFlags = -1;

  public TestSeriesSectionItemSubsectionBinding(DataBindingComponent bindingComponent, View root) {
    // Count 5 covers the root in slot 0 and the four mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private TestSeriesSectionItemSubsectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (ConstraintLayout) bindings[1],
        (View) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable SectionViewModel viewModel) {
    // A null view model is accepted and stored as is.
    this.mViewModel = viewModel;
  }

  @Override
  public void setSubsection(@Nullable Subsection subsection) {
    this.mSubsection = subsection;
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
