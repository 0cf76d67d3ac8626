/*
 * Wraps a layout of one ImageView and four TextViews, each found by id and kept in a public final
 * field. Construction fills the fields from mapBindings slots 1 to 5, tags the root and marks the
 * binding dirty. executeBindings only clears the flag, so nothing here sets images or text.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.masterclass.R;

public class ItemLiveViewAllForDashboardBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Five ids take slots 1 to 5, giving the 6 requested in the constructor (5 + 1).
    VIEWS_WITH_IDS.put(R.id.image_epg, 1);
    VIEWS_WITH_IDS.put(R.id.text_view_title, 2);
    VIEWS_WITH_IDS.put(R.id.text_view_subtitle, 3);
    VIEWS_WITH_IDS.put(R.id.text_view_icon, 4);
    VIEWS_WITH_IDS.put(R.id.text_view_view_all, 5);
  }

  public final ImageView imageEpg;

  public final TextView textViewTitle;

  public final TextView textViewSubtitle;

  public final TextView textViewIcon;

  public final TextView textViewViewAll;



  private long dirtyFlags = -1;

  public ItemLiveViewAllForDashboardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemLiveViewAllForDashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast reads the slot given to that id in the map; reordering one side without the other
    // breaks the casts.
    this.imageEpg = (ImageView) bindings[1];
    this.textViewTitle = (TextView) bindings[2];
    this.textViewSubtitle = (TextView) bindings[3];
    this.textViewIcon = (TextView) bindings[4];
    this.textViewViewAll = (TextView) bindings[5];
    root.setTag(null);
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
    // True from construction until the scheduled executeBindings resets the flag.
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
      // 0x1 is the only dirty bit used.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
