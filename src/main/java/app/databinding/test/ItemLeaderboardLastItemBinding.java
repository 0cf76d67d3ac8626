/*
 * Gives a leaderboard row layout its marks, name and rank text views and user image through the
 * parent constructor, using the same slot layout as the other leaderboard rows. Construction ends
 * with invalidateAll, so a rebind is pending from the start. With nothing bound, the rebind only
 * returns the dirty flag to 0.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class ItemLeaderboardLastItemBinding extends LeaderboardLastItemBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.marks_tv, 1);
    VIEWS_WITH_IDS.put(R.id.name_tv, 2);
    VIEWS_WITH_IDS.put(R.id.rank_tv, 3);
    // The image view is slot 4 and is cast to ImageView; slots 1 to 3 are cast to TextView.
    VIEWS_WITH_IDS.put(R.id.user_image_iv, 4);
  }

  private long dirtyFlags = -1;

  public ItemLeaderboardLastItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemLeaderboardLastItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (ImageView) bindings[4]
        );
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
    // Reached only after executeBindings has reset the flag to 0.
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    // requestRebind defers executeBindings instead of running it here. Until that pass runs,
    // hasPendingBindings reports true.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
