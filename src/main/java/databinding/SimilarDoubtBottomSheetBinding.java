/*
 * Exposes the nine id-mapped views of a bottom-sheet layout as non-null fields. mapBindings walks
 * the inflated tree and, through VIEWS_WITH_IDS, puts each view at its slot in a ten-slot array,
 * slot 0 being the root; the constructor casts slots 1 to 9 in the same order. No variables,
 * includes or observables are bound, so executeBindings only clears the dirty flag that
 * invalidateAll sets, and hasPendingBindings reports whether that flag is set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.doubt.R;

public class SimilarDoubtBottomSheetBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Ids and slots must agree with the casts below; for example R.id.exit_button maps to slot 9,
   * which the constructor casts to Button for exitButton.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.similar_doubts_bottom, 1);
    VIEWS_WITH_IDS.put(R.id.back_button, 2);
    VIEWS_WITH_IDS.put(R.id.detail_header, 3);
    VIEWS_WITH_IDS.put(R.id.close_button, 4);
    VIEWS_WITH_IDS.put(R.id.similar_doubt_container, 5);
    VIEWS_WITH_IDS.put(R.id.match_layout, 6);
    VIEWS_WITH_IDS.put(R.id.matched_button, 7);
    VIEWS_WITH_IDS.put(R.id.unmatched_button, 8);
    VIEWS_WITH_IDS.put(R.id.exit_button, 9);
  }

  @NonNull
  public final ConstraintLayout similarDoubtsBottom;
  @NonNull
  public final ImageView backButton;
  @NonNull
  public final TextView detailHeader;
  @NonNull
  public final ImageView closeButton;
  @NonNull
  public final FrameLayout similarDoubtContainer;
  @NonNull
  public final LinearLayout matchLayout;
  @NonNull
  public final TextView matchedButton;
  @NonNull
  public final TextView unmatchedButton;
  @NonNull
  public final Button exitButton;

  private long dirtyFlags = -1;

  public SimilarDoubtBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
    // 10 is one more than the highest slot in VIEWS_WITH_IDS, which leaves slot 0 for the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
  }

  private SimilarDoubtBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.similarDoubtsBottom = (ConstraintLayout) bindings[1];
    this.backButton = (ImageView) bindings[2];
    this.detailHeader = (TextView) bindings[3];
    this.closeButton = (ImageView) bindings[4];
    this.similarDoubtContainer = (FrameLayout) bindings[5];
    this.matchLayout = (LinearLayout) bindings[6];
    // matched_button and unmatched_button are read as TextView, so the layout must declare
    // TextView or a subclass of it there or these casts fail.
    this.matchedButton = (TextView) bindings[7];
    this.unmatchedButton = (TextView) bindings[8];
    this.exitButton = (Button) bindings[9];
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
