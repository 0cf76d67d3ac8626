/*
 * Exposes nine views of a dashboard content layout as public fields. The constructor fills them
 * once from the array that mapBindings builds using the id table. The binding has no variables, so
 * its dirty flag only marks whether a pass is pending, and executeBindings writes nothing to the
 * views.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class DashboardContentBinding2 extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Indices 1 to 9 must line up with the casts in the constructor. The field names do not follow
   * the id names: slot 4 holds button_courses and is stored in coursesTab, and slot 7 holds
   * button_home and goes into bottomBarView.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.app_bar_layout, 1);
    VIEWS_WITH_IDS.put(R.id.home_title_text, 2);
    VIEWS_WITH_IDS.put(R.id.course_title_text, 3);
    VIEWS_WITH_IDS.put(R.id.button_courses, 4);
    VIEWS_WITH_IDS.put(R.id.button_tests, 5);
    VIEWS_WITH_IDS.put(R.id.select_courses_rl, 6);
    VIEWS_WITH_IDS.put(R.id.button_home, 7);
    VIEWS_WITH_IDS.put(R.id.button_doubts, 8);
    VIEWS_WITH_IDS.put(R.id.button_study, 9);
  }

  public final LinearLayout appBarLayout;
  public final TextView homeTitleText;
  public final TextView courseTitleText;
  public final View coursesTab;
  public final View passesTab;
  public final View coursesTabView;
  public final View bottomBarView;
  public final View doubtsTabView;
  public final View settingsTab;

  private long dirtyFlags = -1;

  public DashboardContentBinding2(DataBindingComponent bindingComponent, View root) {
    // Ten slots cover indices 0 to 9, so the highest mapped index, 9, fits.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
  }

  private DashboardContentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast assumes the view under that id has that type. Slot 1 is typed as a LinearLayout
    // and slots 2 and 3 as TextViews; the rest are stored as plain View.
    this.appBarLayout = (LinearLayout) bindings[1];
    this.homeTitleText = (TextView) bindings[2];
    this.courseTitleText = (TextView) bindings[3];
    this.coursesTab = (View) bindings[4];
    this.passesTab = (View) bindings[5];
    this.coursesTabView = (View) bindings[6];
    this.bottomBarView = (View) bindings[7];
    this.doubtsTabView = (View) bindings[8];
    this.settingsTab = (View) bindings[9];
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
