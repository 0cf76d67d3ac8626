/*
 * Wraps a layout of 21 views found by id and exposed as public final fields: sixteen TextViews
 * plus a ConstraintLayout, an ImageView, a CardView, a plain View and a MaterialButton. The
 * constructor fills each field from its mapBindings slot, then tags the root and calls
 * invalidateAll. The scheduled executeBindings only clears the dirty flag, so nothing here sets
 * the counts or labels.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.google.android.material.button.MaterialButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.cardview.widget.CardView;
import android.widget.TextView;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_test_series_module.R;

public class ItemMiniAnalysisBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // The 21 ids here take slots 1 to 21, so the constructor asks mapBindings for 22 slots; adding
    // an id means adding a slot, a field and a cast in the same position.
    VIEWS_WITH_IDS.put(R.id.top_cl, 1);
    VIEWS_WITH_IDS.put(R.id.info_image_view, 2);
    VIEWS_WITH_IDS.put(R.id.header_text_tv, 3);
    VIEWS_WITH_IDS.put(R.id.remark_tv, 4);
    VIEWS_WITH_IDS.put(R.id.result_out_time_tv, 5);
    VIEWS_WITH_IDS.put(R.id.result_out_description_tv, 6);
    VIEWS_WITH_IDS.put(R.id.rank_heading_tv, 7);
    VIEWS_WITH_IDS.put(R.id.rank_count_tv, 8);
    VIEWS_WITH_IDS.put(R.id.rank_sub_text_tv, 9);
    VIEWS_WITH_IDS.put(R.id.share_text_tv, 10);
    VIEWS_WITH_IDS.put(R.id.marks_count_tv, 11);
    VIEWS_WITH_IDS.put(R.id.accuracy_count_tv, 12);
    VIEWS_WITH_IDS.put(R.id.attempts_count_tv, 13);
    VIEWS_WITH_IDS.put(R.id.speed_tv, 14);
    VIEWS_WITH_IDS.put(R.id.correct_count_tv, 15);
    VIEWS_WITH_IDS.put(R.id.wrong_count_tv, 16);
    VIEWS_WITH_IDS.put(R.id.unattempted_count_tv, 17);
    VIEWS_WITH_IDS.put(R.id.partial_attempted_card_view, 18);
    VIEWS_WITH_IDS.put(R.id.partials_count_tv, 19);
    VIEWS_WITH_IDS.put(R.id.divider3, 20);
    VIEWS_WITH_IDS.put(R.id.view_details_button, 21);
  }

  public final ConstraintLayout topCl;
  public final ImageView infoImageView;
  public final TextView headerTextTv;
  public final TextView remarkTv;
  public final TextView resultOutTimeTv;
  public final TextView resultOutDescriptionTv;
  public final TextView rankHeadingTv;
  public final TextView rankCountTv;
  public final TextView rankSubTextTv;
  public final TextView shareTextTv;
  public final TextView marksCountTv;
  public final TextView accuracyCountTv;
  public final TextView attemptsCountTv;
  public final TextView speedTv;
  public final TextView correctCountTv;
  public final TextView wrongCountTv;
  public final TextView unattemptedCountTv;
  public final CardView partialAttemptedCardView;
  public final TextView partialsCountTv;
  /**
   * Typed as plain View, the widest type, so the cast at slot 20 cannot fail for any view.
   */
  public final View divider3;
  public final MaterialButton viewDetailsButton;


  private long dirtyFlags = -1;

  public ItemMiniAnalysisBinding(DataBindingComponent bindingComponent, View root) {
    // 22 = 21 id slots plus slot 0, which the constructor does not read.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemMiniAnalysisBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.topCl = (ConstraintLayout) bindings[1];
    this.infoImageView = (ImageView) bindings[2];
    this.headerTextTv = (TextView) bindings[3];
    this.remarkTv = (TextView) bindings[4];
    this.resultOutTimeTv = (TextView) bindings[5];
    this.resultOutDescriptionTv = (TextView) bindings[6];
    this.rankHeadingTv = (TextView) bindings[7];
    this.rankCountTv = (TextView) bindings[8];
    this.rankSubTextTv = (TextView) bindings[9];
    this.shareTextTv = (TextView) bindings[10];
    this.marksCountTv = (TextView) bindings[11];
    this.accuracyCountTv = (TextView) bindings[12];
    this.attemptsCountTv = (TextView) bindings[13];
    this.speedTv = (TextView) bindings[14];
    this.correctCountTv = (TextView) bindings[15];
    this.wrongCountTv = (TextView) bindings[16];
    this.unattemptedCountTv = (TextView) bindings[17];
    // Slot 18 must hold a CardView and slot 21 a MaterialButton, or these casts throw
    // ClassCastException.
    this.partialAttemptedCardView = (CardView) bindings[18];
    this.partialsCountTv = (TextView) bindings[19];
    this.divider3 = (View) bindings[20];
    this.viewDetailsButton = (MaterialButton) bindings[21];
    // Runs after every field is assigned; the root then carries this binding through setRootTag
    // instead of its plain tag.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Clears the mark only; none of the 21 views is written here.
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
    // Bit 0 is the sole dirty mark; requestRebind below runs outside the lock.
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observable field was registered (count 0 in the super call), so there is no change to
    // react to.
    return false;
  }
}
