/*
 * Caches eleven views of an item layout: a ConstraintLayout, TextViews for position, title,
 * metadata and the call-to-action label, a separator View, a FrameLayout, a ProgressBar, a
 * LinearLayout, an ImageView and a plain View for downloadStateView. The public constructor maps
 * them into an array of 12, and the private one casts each slot, stores this binding on the root
 * and invalidates it. executeBindings does no view work and only resets dirtyFlags.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class LessonItemVideoClassBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Slots 1 to 11 here match the bindings indices read in the constructor.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.module_layout, 1);
    VIEWS_WITH_IDS.put(R.id.position_text, 2);
    VIEWS_WITH_IDS.put(R.id.separator_view, 3);
    VIEWS_WITH_IDS.put(R.id.title_text, 4);
    VIEWS_WITH_IDS.put(R.id.meta_data_text, 5);
    VIEWS_WITH_IDS.put(R.id.progress_layout, 6);
    VIEWS_WITH_IDS.put(R.id.progress_bar, 7);
    VIEWS_WITH_IDS.put(R.id.cta_button, 8);
    VIEWS_WITH_IDS.put(R.id.cta_icon, 9);
    VIEWS_WITH_IDS.put(R.id.cta_text, 10);
    // Adds an eleventh slot, so the array size below is 12 rather than 11.
    VIEWS_WITH_IDS.put(R.id.downloadStateView, 11);
  }

  public final ConstraintLayout moduleLayout;
  public final TextView positionText;
  public final View separatorView;
  public final TextView titleText;
  public final TextView metaDataText;
  public final FrameLayout progressLayout;
  public final ProgressBar progressBar;
  public final LinearLayout ctaButton;
  public final ImageView ctaIcon;
  public final TextView ctaText;
  /**
   * Typed as plain View, so any view class at R.id.downloadStateView passes the cast.
   */
  public final View downloadStateView;

  private long dirtyFlags = -1;

  public LessonItemVideoClassBinding(DataBindingComponent bindingComponent, View root) {
    // 12 is the highest slot, 11, plus one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
  }

  private LessonItemVideoClassBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.moduleLayout = (ConstraintLayout) bindings[1];
    this.positionText = (TextView) bindings[2];
    this.separatorView = (View) bindings[3];
    this.titleText = (TextView) bindings[4];
    this.metaDataText = (TextView) bindings[5];
    this.progressLayout = (FrameLayout) bindings[6];
    this.progressBar = (ProgressBar) bindings[7];
    this.ctaButton = (LinearLayout) bindings[8];
    this.ctaIcon = (ImageView) bindings[9];
    this.ctaText = (TextView) bindings[10];
    this.downloadStateView = (View) bindings[11];
    root.setTag(null);
    setRootTag(root);
    // Sets dirtyFlags to 0x1 and requests a rebind after the fields are filled.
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
    // Returns false because nothing is observed.
    return false;
  }
}
