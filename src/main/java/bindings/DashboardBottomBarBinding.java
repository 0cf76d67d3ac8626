/*
 * Holds direct references to the views of a bottom bar layout. A static table maps each view id to
 * a slot, mapBindings fills an array from the root using that table, and the private constructor
 * copies each slot into a public final field. There are no variables or observable fields, so the
 * dirty flag only records whether a binding pass is pending. executeBindings clears that flag
 * without touching any view.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class DashboardBottomBarBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Keys are view ids and values are slot indices into the bindings array; the indices run from 1
   * to 11 and slot 0 is never read here. A new view needs the next index in this table, a matching
   * cast in the constructor and a larger count passed to mapBindings.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.tab_container, 1);
    VIEWS_WITH_IDS.put(R.id.home_tab, 2);
    VIEWS_WITH_IDS.put(R.id.galve_van, 3);
    VIEWS_WITH_IDS.put(R.id.select_tab, 4);
    VIEWS_WITH_IDS.put(R.id.doubts_tab, 5);
    VIEWS_WITH_IDS.put(R.id.super_tab, 6);
    VIEWS_WITH_IDS.put(R.id.calve_dex_tab, 7);
    VIEWS_WITH_IDS.put(R.id.tests_tab, 8);
    VIEWS_WITH_IDS.put(R.id.exam_tab, 9);
    VIEWS_WITH_IDS.put(R.id.pass_tab, 10);
    VIEWS_WITH_IDS.put(R.id.button_doubts, 11);
  }

  public final LinearLayout tabContainer;
  public final View homeTab;
  public final View galveVan;
  public final View selectTab;
  public final View doubtsTab;
  public final View superTab;
  public final View calveDexTab;
  public final View testsTab;
  public final View examTab;
  public final View passTab;
  public final View buttonDoubts;

  private long dirtyFlags = -1;

  public DashboardBottomBarBinding(DataBindingComponent bindingComponent, View root) {
    // The count 12 is the array size, one more than the highest index 11, so bindings[11] stays in
    // range.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
  }

  private DashboardBottomBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tabContainer = (LinearLayout) bindings[1];
    this.homeTab = (View) bindings[2];
    this.galveVan = (View) bindings[3];
    this.selectTab = (View) bindings[4];
    this.doubtsTab = (View) bindings[5];
    this.superTab = (View) bindings[6];
    this.calveDexTab = (View) bindings[7];
    this.testsTab = (View) bindings[8];
    this.examTab = (View) bindings[9];
    this.passTab = (View) bindings[10];
    this.buttonDoubts = (View) bindings[11];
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
