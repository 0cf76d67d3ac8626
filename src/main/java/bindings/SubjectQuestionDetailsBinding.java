/*
 * Binds a question details screen holding a ViewPager and an included bottom navigation bar, which
 * has its own nested binding. Static tables tell mapBindings where the pager and the include go.
 * The constructor wires both, marks the nested binding as contained and invalidates. Invalidation,
 * pending checks and rebinds of this binding are each passed on to the nested one.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.databinding.test.IncludeReattemptBottomNavBinding;

import com.dornerio.tbapp.R;

public class SubjectQuestionDetailsBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    // The bottom bar include sits inside the view in slot 1 and binds to slot 2.
    INCLUDES = new ViewDataBinding.IncludedLayouts(4);
    // The three arrays run in parallel, one entry each: the include name, its target slot and its
    // layout.
    INCLUDES.setIncludes(1, new String[] {"include_reattempt_bottom_nav"}, new int[] {2}, new int[] {R.layout.include_reattempt_bottom_nav});
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.view_pager, 3);
  }

  public final IncludeReattemptBottomNavBinding navigationLayout;

  public final ViewPager viewPager;

  private final LinearLayout navigationContainer;

  private long dirtyFlags = -1;

  public SubjectQuestionDetailsBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: 0, the container in 1, the include in 2 and the pager in 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private SubjectQuestionDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.navigationLayout = (IncludeReattemptBottomNavBinding) bindings[2];
    this.viewPager = (ViewPager) bindings[3];
    this.navigationContainer = (LinearLayout) bindings[1];
    this.navigationContainer.setTag(null);
    setContainedBinding(this.navigationLayout);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    executeBindingsOn(navigationLayout);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Even with this binding's own flag clear, pending work in the bottom bar still counts as
    // pending here.
    return navigationLayout.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The value is 0x2 rather than 0x1; it is non-zero, which is all hasPendingBindings checks.
      dirtyFlags = 0x2L;
    }
    navigationLayout.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
