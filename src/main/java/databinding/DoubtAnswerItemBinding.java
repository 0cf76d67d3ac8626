/*
 * Binds a doubt answer item by mapping twelve views by ID into slots 1 to 12 and an included
 * doubt_answer_actions layout into slot 14, whose binding becomes the child doubtActions. The
 * parent forwards invalidation and rebinding to the child and counts the child's pending state as
 * its own, so callers only need to drive this binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import com.dornerio.tbapp.customviews.LoaderView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.doubt.R;

public class DoubtAnswerItemBinding extends ViewDataBinding {
  /**
   * The IncludedLayouts size is the same 15 that is passed to mapBindings below.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(15);
  static {
    // The include sits under the view in slot 0 and its binding goes to slot 14, while slot 13 is
    // not read by the constructor.
    INCLUDES.setIncludes(0,
        new String[] {"doubt_answer_actions"},
        new int[] {14},
        new int[] {R.layout.doubt_answer_actions});
  }
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.user_iv, 1);
    VIEWS_WITH_IDS.put(R.id.user_name_tv, 2);
    VIEWS_WITH_IDS.put(R.id.posted_on_tv, 3);
    VIEWS_WITH_IDS.put(R.id.mark_as_best_tv, 4);
    VIEWS_WITH_IDS.put(R.id.doubt_text_tv, 5);
    VIEWS_WITH_IDS.put(R.id.first_iv, 6);
    VIEWS_WITH_IDS.put(R.id.images_count_tv, 7);
    VIEWS_WITH_IDS.put(R.id.review_layout, 8);
    VIEWS_WITH_IDS.put(R.id.approve_tv, 9);
    VIEWS_WITH_IDS.put(R.id.reject_tv, 10);
    VIEWS_WITH_IDS.put(R.id.load_more_include, 11);
    VIEWS_WITH_IDS.put(R.id.loader_view, 12);
  }

  @NonNull
  public final ImageView userIv;
  @NonNull
  public final TextView userNameTv;
  @NonNull
  public final TextView postedOnTv;
  @NonNull
  public final TextView markAsBestTv;
  @NonNull
  public final TextView doubtTextTv;
  @NonNull
  public final ImageView firstIv;
  @NonNull
  public final TextView imagesCountTv;
  @NonNull
  public final LinearLayout reviewLayout;
  @NonNull
  public final TextView approveTv;
  @NonNull
  public final TextView rejectTv;
  @NonNull
  public final TextView loadMoreInclude;
  @NonNull
  public final LoaderView loaderView;
  @NonNull
  public final DoubtAnswerActionsBinding doubtActions;

  private long dirtyFlags = -1;

  public DoubtAnswerItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, INCLUDES, VIEWS_WITH_IDS));
  }

  private DoubtAnswerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.userIv = (ImageView) bindings[1];
    this.userNameTv = (TextView) bindings[2];
    this.postedOnTv = (TextView) bindings[3];
    this.markAsBestTv = (TextView) bindings[4];
    this.doubtTextTv = (TextView) bindings[5];
    this.firstIv = (ImageView) bindings[6];
    this.imagesCountTv = (TextView) bindings[7];
    this.reviewLayout = (LinearLayout) bindings[8];
    this.approveTv = (TextView) bindings[9];
    this.rejectTv = (TextView) bindings[10];
    // This slot is cast to TextView, and only slot 14 is treated as an included binding.
    this.loadMoreInclude = (TextView) bindings[11];
    this.loaderView = (LoaderView) bindings[12];
    this.doubtActions = (DoubtAnswerActionsBinding) bindings[14];
    // Registers doubtActions as a contained binding of this one, so it is handled as part of this
    // binding.
    setContainedBinding(this.doubtActions);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    // Runs after this binding's own flag is cleared and outside the lock, so the child's pending
    // bindings execute in the same pass.
    executeBindingsOn(doubtActions);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Even with its own flag clear, pending work in the child still makes the parent report true.
    return doubtActions.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value counts as pending here, and the child is invalidated separately right
      // after.
      dirtyFlags = 0x2L;
    }
    // Invalidating the child before requestRebind means the scheduled pass finds both bindings
    // dirty.
    doubtActions.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
