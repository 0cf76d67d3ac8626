/*
 * Binds the metadata block of a doubt item: a text view, an image container with a first image and
 * an extra-count label, and a placeholder view. mapBindings fills a six-slot array with the root
 * at 0 and these five views at 1 to 5, and the constructor casts them into fields. The layout
 * binds no variables, so rebinding only sets and clears the dirty flag. SimilarDoubtItemBinding
 * holds it as an included child and drives invalidateAll and executeBindings from there.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.doubt.R;

public class SimilarDoubtMetadataBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.doubt_text_tv, 1);
    VIEWS_WITH_IDS.put(R.id.images_container, 2);
    VIEWS_WITH_IDS.put(R.id.first_iv, 3);
    VIEWS_WITH_IDS.put(R.id.more_images_count_tv, 4);
    VIEWS_WITH_IDS.put(R.id.no_image_placeholder, 5);
  }

  @NonNull
  public final TextView doubtTextTv;
  @NonNull
  public final FrameLayout imagesContainer;
  @NonNull
  public final ImageView firstIv;
  @NonNull
  public final TextView moreImagesCountTv;
  @NonNull
  public final View noImagePlaceholder;

  /**
   * Starts at -1 and is replaced with 1 by the constructor's invalidateAll.
   */
  private long dirtyFlags = -1;

  public SimilarDoubtMetadataBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private SimilarDoubtMetadataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.doubtTextTv = (TextView) bindings[1];
    this.imagesContainer = (FrameLayout) bindings[2];
    this.firstIv = (ImageView) bindings[3];
    this.moreImagesCountTv = (TextView) bindings[4];
    // no_image_placeholder is typed only as View, so any view class declared in the layout passes
    // this cast.
    this.noImagePlaceholder = (View) bindings[5];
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
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
