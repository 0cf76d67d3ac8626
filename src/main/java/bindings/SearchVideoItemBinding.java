/*
 * Exposes five views of a video search result: the CardView container, the thumbnail ImageView,
 * and the title, tag and duration TextViews. The public constructor collects them by id into a
 * six-slot array, and the private one casts them into final fields, tags the root and marks a
 * rebind pending. Rebinding sets no text or image; it only clears the dirty flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class SearchVideoItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots 1 to 5 follow the order of the bindings[] reads below. Moving an id here requires
    // moving its read.
    VIEWS_WITH_IDS.put(R.id.card_container, 1);
    VIEWS_WITH_IDS.put(R.id.thumbnail, 2);
    VIEWS_WITH_IDS.put(R.id.title, 3);
    VIEWS_WITH_IDS.put(R.id.tag_text, 4);
    VIEWS_WITH_IDS.put(R.id.duration_tag, 5);
  }

  public final CardView cardContainer;
  public final ImageView thumbnail;
  public final TextView title;
  public final TextView tagText;
  public final TextView durationTag;

  private long dirtyFlags = -1;

  public SearchVideoItemBinding(DataBindingComponent bindingComponent, View root) {
    // 6 is one more than slot 5, the highest used.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private SearchVideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Casts throw ClassCastException if the layout uses another class for an id, for example if
    // card_container is not a CardView. Absent ids give null fields.
    this.cardContainer = (CardView) bindings[1];
    this.thumbnail = (ImageView) bindings[2];
    this.title = (TextView) bindings[3];
    this.tagText = (TextView) bindings[4];
    this.durationTag = (TextView) bindings[5];
    root.setTag(null);
    setRootTag(root);
    // Leaves the flag at 1 and requests a rebind, so hasPendingBindings is true until that rebind
    // runs.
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
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
