/*
 * Binds a user row layout of seven id-mapped views: four ImageViews and three TextViews.
 * mapBindings walks the root and, through VIEWS_WITH_IDS, places them at slots 1 to 7 of an
 * eight-slot array, and the constructor casts each slot into a non-null field. Nothing observable
 * is bound, so the only state is a dirty flag that invalidateAll sets to 1 and executeBindings
 * clears. SimilarDoubtItemBinding keeps this binding as the child at its slot 2.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.doubt.R;

public class SimilarDoubtUserMetadataBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.user_iv, 1);
    VIEWS_WITH_IDS.put(R.id.user_name_tv, 2);
    VIEWS_WITH_IDS.put(R.id.badge_iv, 3);
    VIEWS_WITH_IDS.put(R.id.posted_on_tv, 4);
    VIEWS_WITH_IDS.put(R.id.tag_name_tv, 5);
    VIEWS_WITH_IDS.put(R.id.add_to_my_doubts_iv, 6);
    VIEWS_WITH_IDS.put(R.id.options_iv, 7);
  }

  @NonNull
  public final ImageView userIv;
  @NonNull
  public final TextView userNameTv;
  @NonNull
  public final ImageView badgeIv;
  @NonNull
  public final TextView postedOnTv;
  @NonNull
  public final TextView tagNameTv;
  @NonNull
  public final ImageView addToMyDoubtsIv;
  @NonNull
  public final ImageView optionsIv;

  private long dirtyFlags = -1;

  public SimilarDoubtUserMetadataBinding(DataBindingComponent bindingComponent, View root) {
    // 8 is the highest slot, 7 for options_iv, plus one; a new id-mapped view needs both a new
    // entry above and a larger count here.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }

  private SimilarDoubtUserMetadataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.userIv = (ImageView) bindings[1];
    this.userNameTv = (TextView) bindings[2];
    this.badgeIv = (ImageView) bindings[3];
    this.postedOnTv = (TextView) bindings[4];
    this.tagNameTv = (TextView) bindings[5];
    this.addToMyDoubtsIv = (ImageView) bindings[6];
    this.optionsIv = (ImageView) bindings[7];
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
    // Asks the base class to schedule a rebind instead of running executeBindings directly.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
