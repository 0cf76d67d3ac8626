/*
 * Connects a top-three leaderboard layout to its base binding class. Fifteen ids are mapped in
 * three groups of five (image, item layout, marks, name, rank) for first, second and third place.
 * The private constructor casts each slot and passes them up in that order. Nothing is bound, so
 * the dirty flag is cleared by the first executeBindings and stays clear until invalidateAll runs
 * again.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class ItemTop3LeaderboardBinding extends LeaderboardTop3ItemBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots run by place, then by view within the place: first place takes 1 to 5, second 6 to 10
    // and third 11 to 15. A place's rank view therefore sits at slot 5, 10 or 15.
    VIEWS_WITH_IDS.put(R.id.first_image_iv, 1);
    VIEWS_WITH_IDS.put(R.id.first_item_layout, 2);
    VIEWS_WITH_IDS.put(R.id.first_marks_tv, 3);
    VIEWS_WITH_IDS.put(R.id.first_name_tv, 4);
    VIEWS_WITH_IDS.put(R.id.first_rank_tv, 5);
    VIEWS_WITH_IDS.put(R.id.second_image_iv, 6);
    VIEWS_WITH_IDS.put(R.id.second_item_layout, 7);
    VIEWS_WITH_IDS.put(R.id.second_marks_tv, 8);
    VIEWS_WITH_IDS.put(R.id.second_name_tv, 9);
    VIEWS_WITH_IDS.put(R.id.second_rank_tv, 10);
    VIEWS_WITH_IDS.put(R.id.third_image_iv, 11);
    VIEWS_WITH_IDS.put(R.id.third_item_layout, 12);
    VIEWS_WITH_IDS.put(R.id.third_marks_tv, 13);
    VIEWS_WITH_IDS.put(R.id.third_name_tv, 14);
    VIEWS_WITH_IDS.put(R.id.third_rank_tv, 15);
  }

  private long dirtyFlags = -1;

  public ItemTop3LeaderboardBinding(DataBindingComponent bindingComponent, View root) {
    // 16 covers slot 0 plus the 15 mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemTop3LeaderboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The item layouts are cast only to View, so any container type works there, while the images
    // and texts must really be ImageView and TextView.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (View) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (ImageView) bindings[6]
        , (View) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (ImageView) bindings[11]
        , (View) bindings[12]
        , (TextView) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[15]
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
