/*
 * Gives typed access to a main screen's content area, five tab views, two bars and two buttons,
 * with no bound data. The public constructor has mapBindings fill an eleven-slot array, with slot
 * 0 for the root and slots 1 to 10 taken from the id table. The private constructor copies those
 * slots into final fields, tags the root and calls invalidateAll. Rebinding only clears the dirty
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class DashboardBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Maps each view id to the slot its view is cast from in the private constructor; the numbers
   * must stay in step with those casts.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.content, 1);
    VIEWS_WITH_IDS.put(R.id.courses_tab, 2);
    VIEWS_WITH_IDS.put(R.id.passes_tab, 3);
    VIEWS_WITH_IDS.put(R.id.exam_tab, 4);
    VIEWS_WITH_IDS.put(R.id.home_tab, 5);
    VIEWS_WITH_IDS.put(R.id.skill_tab, 6);
    VIEWS_WITH_IDS.put(R.id.bottom_bar, 7);
    VIEWS_WITH_IDS.put(R.id.nav_bar, 8);
    VIEWS_WITH_IDS.put(R.id.exam_button, 9);
    VIEWS_WITH_IDS.put(R.id.pass_button, 10);
  }

  public final LinearLayout content;
  public final View coursesTab;
  public final View passesTab;
  public final View examTab;
  public final View homeTab;
  public final View skillTab;
  public final View bottomBar;
  public final View navBar;
  public final View examButton;
  public final View passButton;

  private long dirtyFlags = -1;
  public DashboardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Eleven is the highest slot, 10, plus one; adding a view means adding an id entry and raising
    // this count.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
  }
  private DashboardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Only this cast narrows past View, so the content id must name a LinearLayout or the
    // constructor throws ClassCastException.
    this.content = (LinearLayout) bindings[1];
    this.coursesTab = (View) bindings[2];
    this.passesTab = (View) bindings[3];
    this.examTab = (View) bindings[4];
    this.homeTab = (View) bindings[5];
    this.skillTab = (View) bindings[6];
    this.bottomBar = (View) bindings[7];
    this.navBar = (View) bindings[8];
    this.examButton = (View) bindings[9];
    this.passButton = (View) bindings[10];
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
    return false;
  }

}
