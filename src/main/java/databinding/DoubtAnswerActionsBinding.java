/*
 * Binds the action row of a doubt answer, mapping the upvote, comment, reply and solved texts plus
 * a more icon by ID into slots 1 to 5 and exposing them as fields. DoubtAnswerItemBinding includes
 * this layout as doubtActions and drives its rebinds, invalidating it and running its bindings
 * alongside its own.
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

public class DoubtAnswerActionsBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Values are bindings slots, and slot 5 is the only ImageView while the others are TextViews,
    // matching the casts in the constructor.
    VIEWS_WITH_IDS.put(R.id.upvote_tv, 1);
    VIEWS_WITH_IDS.put(R.id.answer_comment_tv, 2);
    VIEWS_WITH_IDS.put(R.id.reply_tv, 3);
    VIEWS_WITH_IDS.put(R.id.solved_tv, 4);
    VIEWS_WITH_IDS.put(R.id.more_iv, 5);
  }

  @NonNull
  public final TextView upvoteTv;
  @NonNull
  public final TextView answerCommentTv;
  @NonNull
  public final TextView replyTv;
  @NonNull
  public final TextView solvedTv;
  @NonNull
  public final ImageView moreIv;

  private long dirtyFlags = -1;

  public DoubtAnswerActionsBinding(DataBindingComponent bindingComponent, View root) {
    // Size 6 is slot 0 plus the five mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private DoubtAnswerActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.upvoteTv = (TextView) bindings[1];
    this.answerCommentTv = (TextView) bindings[2];
    this.replyTv = (TextView) bindings[3];
    this.solvedTv = (TextView) bindings[4];
    this.moreIv = (ImageView) bindings[5];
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

  /**
   * DoubtAnswerItemBinding.invalidateAll also calls this, so invalidating the parent marks this
   * row dirty too.
   */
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
